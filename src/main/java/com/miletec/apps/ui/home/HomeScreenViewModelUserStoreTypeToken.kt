/*
 * Fixes UserStore as generic argument; HomeScreenViewModelBinding reads its superType when
 * resolving.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore

import lq.n_2

internal class HomeScreenViewModelUserStoreTypeToken : n_2<UserStore>()
