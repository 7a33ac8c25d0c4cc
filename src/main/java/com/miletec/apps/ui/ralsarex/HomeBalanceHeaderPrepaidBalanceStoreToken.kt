/*
 * Empty n_2 subclass fixing PrepaidBalanceStore; HomeBalanceHeaderViewModelBinding reads its
 * superType.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore

class HomeBalanceHeaderPrepaidBalanceStoreToken : n_2<PrepaidBalanceStore>()
