/*
 * Memberless token; LorriZoDetailViewModelFactory reads its superType to resolve the DevicesStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.device.DevicesStore

public class LorriZoDevicesStoreToken :
        n_2<DevicesStore>()
