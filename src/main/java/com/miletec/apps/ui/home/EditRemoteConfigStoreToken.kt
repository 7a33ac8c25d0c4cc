/*
 * Type token naming RemoteConfigStore for the remote config editing factory.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import bs.TypeReference

class EditRemoteConfigStoreToken : TypeReference<RemoteConfigStore>()
