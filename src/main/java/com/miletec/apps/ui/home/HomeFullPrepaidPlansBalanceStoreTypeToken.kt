/*
 * PrepaidBalanceStore token used first by HomeFullPrepaidPlansViewModelFactory's lookups.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore

import lq.n_2

class HomeFullPrepaidPlansBalanceStoreTypeToken : n_2<PrepaidBalanceStore>()
