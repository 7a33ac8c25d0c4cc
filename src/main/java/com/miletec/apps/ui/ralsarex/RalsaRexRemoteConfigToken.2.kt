package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore

/**
 * lorriZoRootViewModel reads this. Keep the argument RemoteConfigStore so it matches that
 * factory's cast.
 */
class RalsaRexRemoteConfigToken : TypeReference<RemoteConfigStore>()
