/*
 * Memberless token; LorriZoDetailViewModelFactory reads its superType to resolve the
 * RemoteConfigStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

public class LorriZoRemoteConfigStoreToken :
        n_2<RemoteConfigStore>()
