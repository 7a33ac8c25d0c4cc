/*
 * Empty subclass of n_2 whose only content is the UserStore type argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class ServicesHubUserStoreToken : n_2<UserStore>()
