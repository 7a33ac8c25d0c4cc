package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

// Captures the generic type used to resolve RemoteConfigStore from the DI container.
class DataCollectionRemoteConfigToken : n_2<RemoteConfigStore>()
