/*
 * Type key that ProductsViewModelFactory uses to resolve its UserStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class ProductsUserStoreTypeToken : n_2<UserStore>()
