/*
 * Empty n_2 subclass fixing LocaleController; WelcomeViewModelBinding reads its superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import locale.LocaleController

class WelcomeLocaleControllerToken : n_2<LocaleController>()
