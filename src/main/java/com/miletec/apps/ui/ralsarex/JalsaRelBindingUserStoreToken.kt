/*
 * Empty n_2 subclass typed with UserStore; JalsaRelViewModelBinding reads its superType for the
 * second argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class JalsaRelBindingUserStoreToken : n_2<UserStore>()
