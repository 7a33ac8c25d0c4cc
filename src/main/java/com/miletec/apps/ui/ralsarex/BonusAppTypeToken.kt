/*
 * Empty subclass of n_2 whose type argument is LocaleController, read by BonusViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import locale.LocaleController

class BonusAppTypeToken : n_2<LocaleController>()
