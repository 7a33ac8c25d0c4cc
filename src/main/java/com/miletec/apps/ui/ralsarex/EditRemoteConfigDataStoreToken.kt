/*
 * Carries RemoteConfigStore in its supertype for the remote-config edit factory.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class EditRemoteConfigDataStoreToken : n_2<RemoteConfigStore>()
