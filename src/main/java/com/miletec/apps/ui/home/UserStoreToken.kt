package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

/**
 * Captures UserStore at runtime through superType, avoiding generic type erasure.
 * superType yields UserStore. Only that type reaches a lookup, never this class itself.
 */
class UserStoreToken : TypeReference<UserStore>()
