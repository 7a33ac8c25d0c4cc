package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

/**
 * Captures UserStore, the same type argument as GaltaRexUserStoreToken.
 */
class ForgotPasswordUserStoreToken : TypeReference<UserStore>()
