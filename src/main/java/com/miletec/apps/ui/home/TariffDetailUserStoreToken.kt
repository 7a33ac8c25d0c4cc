/*
 * Type token for UserStore, read by TariffDetailViewModelFactory for its first dependency.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

class TariffDetailUserStoreToken : n_2<UserStore>()
