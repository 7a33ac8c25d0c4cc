/*
 * nextMinOsDisclaimerViewModel resolves its only dependency, RemoteConfigStore, through this
 * class's superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class NextMinOsDisclaimerRemoteConfigStoreType : TypeReference<RemoteConfigStore>()
