package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

/**
 * Subclassing keeps UserStore in the generic supertype, which erasure would otherwise drop.
 */
class ProductsBindingUserStoreToken : n_2<UserStore>()
