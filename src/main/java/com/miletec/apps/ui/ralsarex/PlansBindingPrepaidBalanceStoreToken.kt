/*
 * Empty n_2 subclass typed with PrepaidBalanceStore; PlansViewModelBinding reads its superType for
 * the third argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore

class PlansBindingPrepaidBalanceStoreToken : n_2<PrepaidBalanceStore>()
