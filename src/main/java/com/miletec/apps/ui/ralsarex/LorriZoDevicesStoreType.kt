package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.device.DevicesStore

/**
 * lorriZoViewModel resolves its DevicesStore through this. Keep the argument matching the
 * cast.
 */
class LorriZoDevicesStoreType : TypeReference<DevicesStore>()
