package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.automatic.DalsaRoTopUpViewModel

/**
 * Subclassing captures DalsaRoTopUpViewModel as type argument, read back through
 * superType.
 */
class DalsaRoTopUpViewModelType : n_2<DalsaRoTopUpViewModel>()
