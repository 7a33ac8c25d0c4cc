package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

/**
 * lorriZoViewModel resolves its UserStore through this. Keep the argument matching the cast.
 */
class LorriZoUserStoreType : TypeReference<UserStore>()
