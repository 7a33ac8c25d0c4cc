/*
 * Carries UserStore; the support tickets factory resolves its user store here.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class SupportTicketsUserStoreToken : n_2<UserStore>()
