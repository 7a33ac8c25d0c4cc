/*
 * Empty n_2 subclass whose only content is the BalanceTopUpViewModel type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel

class BalanceTopUpViewModelToken2 : n_2<BalanceTopUpViewModel>()
