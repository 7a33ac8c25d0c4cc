package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

/**
 * Changing this argument away from UserStore silently breaks MelvivanBinding's unchecked cast.
 */
class MelvivanUserStoreToken : n_2<UserStore>()
