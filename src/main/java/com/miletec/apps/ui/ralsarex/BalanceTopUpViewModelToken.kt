/*
 * Empty subclass of n_2 with BalanceTopUpViewModel as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.ui.ralsarex.home.prepaid.BalanceTopUpViewModel

class BalanceTopUpViewModelToken : n_2<BalanceTopUpViewModel>()
