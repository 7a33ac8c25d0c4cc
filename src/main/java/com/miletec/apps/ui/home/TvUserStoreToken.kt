/*
 * Fixes n_2's type argument to UserStore for TvProductDetailBinding's first lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

class TvUserStoreToken : n_2<UserStore>()
