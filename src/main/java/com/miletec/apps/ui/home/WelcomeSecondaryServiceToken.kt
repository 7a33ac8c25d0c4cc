/*
 * Type token for LocaleController, read by WelcomeViewModelFactory for its second dependency.
 */
package com.miletec.apps.ui.home

import lq.n_2
import ng.LocaleController

class WelcomeSecondaryServiceToken : n_2<LocaleController>()
