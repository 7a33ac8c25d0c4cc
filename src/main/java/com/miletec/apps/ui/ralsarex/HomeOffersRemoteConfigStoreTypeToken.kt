/*
 * Captures RemoteConfigStore as a generic type for container lookup.
 */
package com.miletec.apps.ui.ralsarex

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import types.TypeReference

class HomeOffersRemoteConfigStoreTypeToken : TypeReference<RemoteConfigStore>()
