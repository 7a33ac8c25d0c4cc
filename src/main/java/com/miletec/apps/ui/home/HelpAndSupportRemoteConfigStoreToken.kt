package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import lq.n_2

/** Type token for the [RemoteConfigStore] resolved by [HelpAndSupportViewModelBinding]. */
class HelpAndSupportRemoteConfigStoreToken : n_2<RemoteConfigStore>()
