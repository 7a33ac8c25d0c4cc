/*
 * Type key that ProductsViewModelFactory uses to resolve its RemoteConfigStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class ProductsRemoteConfigStoreTypeToken : n_2<RemoteConfigStore>()
