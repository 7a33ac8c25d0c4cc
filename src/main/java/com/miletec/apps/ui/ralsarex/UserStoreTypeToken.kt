/*
 * Memberless token that fixes the n_2 type argument to UserStore.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

public class UserStoreTypeToken : n_2<UserStore>()
