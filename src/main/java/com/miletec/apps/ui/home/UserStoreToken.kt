package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import bs.TypeReference

/**
 * Captures UserStore at runtime through superType, avoiding generic type erasure.
 */
class UserStoreToken : TypeReference<UserStore>()
