package com.miletec.apps.ui.home

import com.miletec.apps.ui.home.account.AccountViewModel
import lq.n_2

/** Type token for [AccountViewModel]. */
class AccountViewModelToken2 : n_2<AccountViewModel>()
