/*
 * An empty n_2 subclass for BalanceTopUpViewModel, whose superType the factory reads.
 */
package com.miletec.apps.ui.navigation

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel

class BalanceTopUpViewModelType : n_2<BalanceTopUpViewModel>()
