/*
 * Empty subclass of n_2 with RemoteConfigStore as its type argument and no members.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class ProductsBindingRemoteConfigStoreToken : n_2<RemoteConfigStore>()
