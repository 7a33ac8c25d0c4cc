/*
 * Empty n_2 subclass typed with PrepaidBalanceStore; HomeLineConsumptionViewModelBinding reads its
 * superType for the third argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore

class HomeLineConsumptionBindingPrepaidBalanceStoreToken : n_2<PrepaidBalanceStore>()
