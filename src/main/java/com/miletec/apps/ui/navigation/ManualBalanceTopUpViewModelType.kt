/*
 * An empty n_2 subclass for ManualBalanceTopUpViewModel, whose superType the factory reads.
 */
package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.manual.ManualBalanceTopUpViewModel

class ManualBalanceTopUpViewModelType : n_2<ManualBalanceTopUpViewModel>()
