/*
 * Empty subclass of n_2 whose only content is the RemoteConfigStore type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

class ServicesHubRemoteConfigStoreToken : n_2<RemoteConfigStore>()
