/*
 * Subclasses n_2 with UserStore as its type argument, naming that type.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import lq.n_2

class SecondaryUserStoreToken : n_2<UserStore>()
