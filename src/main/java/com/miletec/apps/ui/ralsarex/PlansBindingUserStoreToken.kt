/*
 * Empty n_2 subclass typed with UserStore; PlansViewModelBinding reads its superType for the first
 * argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class PlansBindingUserStoreToken : n_2<UserStore>()
