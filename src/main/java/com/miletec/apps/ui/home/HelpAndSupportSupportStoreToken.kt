package com.miletec.apps.ui.home

import com.miletec.apps.domain.support.SupportStore
import lq.n_2

/** Type token for the [SupportStore] resolved by [HelpAndSupportViewModelBinding]. */
class HelpAndSupportSupportStoreToken : n_2<SupportStore>()
