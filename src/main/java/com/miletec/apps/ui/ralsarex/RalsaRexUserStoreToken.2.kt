package com.miletec.apps.ui.ralsarex

import bs.TypeReference
import com.miletec.apps.domain.user.UserStore

/**
 * lorriZoRootViewModel reads this. Its JVMTypeToken<UserStore> cast is unchecked, so it won't
 * catch a changed argument.
 */
class RalsaRexUserStoreToken : TypeReference<UserStore>()
