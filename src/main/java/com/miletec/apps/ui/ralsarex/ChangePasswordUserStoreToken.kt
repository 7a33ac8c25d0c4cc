package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

// Captures the generic type used to resolve UserStore from the DI container.
class ChangePasswordUserStoreToken : n_2<UserStore>()
