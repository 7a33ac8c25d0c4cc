/*
 * A subclass that keeps RechargeBalanceViewModel as a reflectable superclass type argument.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.prepaid.RechargeBalanceViewModel
import lq.n_2

class RechargeBalanceViewModelType : n_2<RechargeBalanceViewModel>()
