package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

/** Type token for the [UserStore] resolved by [HelpAndSupportViewModelBinding]. */
class HelpAndSupportUserStoreToken : n_2<UserStore>()
