/*
 * Supplies the RemoteConfigStore token that homeNetflixViewModel resolves last, after
 * ProductsStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class HomeNetflixRemoteConfigStoreType : TypeReference<RemoteConfigStore>()
