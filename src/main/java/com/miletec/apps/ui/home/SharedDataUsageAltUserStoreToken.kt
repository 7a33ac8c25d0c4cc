/*
 * Empty subclass that fixes n_2's type argument to UserStore, as TvUserStoreToken does.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

class SharedDataUsageAltUserStoreToken : n_2<UserStore>()
