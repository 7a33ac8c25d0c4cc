/*
 * Fixes n_2's type argument to RemoteConfigStore for ProductsBinding's third lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import lq.n_2

class ProductsRemoteConfigStoreToken : n_2<RemoteConfigStore>()
