/*
 * Empty n_2 subclass typed with UserStore; HomeLineConsumptionViewModelBinding reads its superType
 * for the fourth argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.user.UserStore

class HomeLineConsumptionBindingUserStoreToken : n_2<UserStore>()
