package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.home.debt.HomeDebtViewModel
import lq.n_2

/** Type token for [HomeDebtViewModel]. */
class HomeDebtViewModelToken : n_2<HomeDebtViewModel>()
