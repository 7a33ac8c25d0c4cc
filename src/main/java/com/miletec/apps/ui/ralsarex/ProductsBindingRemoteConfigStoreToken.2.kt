package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

/**
 * The subclass records RemoteConfigStore as the type argument of its supertype.
 */
class ProductsBindingRemoteConfigStoreToken : n_2<RemoteConfigStore>()
