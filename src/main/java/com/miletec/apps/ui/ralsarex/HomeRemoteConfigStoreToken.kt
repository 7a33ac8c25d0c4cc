/*
 * Type token for RemoteConfigStore, read by HomeViewModelProvider's fourth lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class HomeRemoteConfigStoreToken : TypeReference<RemoteConfigStore>()
