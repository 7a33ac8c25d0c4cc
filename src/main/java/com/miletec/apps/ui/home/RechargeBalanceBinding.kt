/*
 * Empty subclass that fixes n_2's type argument to RechargeBalanceViewModel.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.prepaid.RechargeBalanceViewModel
import lq.n_2

class RechargeBalanceBinding : n_2<RechargeBalanceViewModel>()
