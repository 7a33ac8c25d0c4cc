/*
 * Carries UserStore; the legacy TV factory resolves its user store here.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class LegacyTvUserStoreToken : n_2<UserStore>()
