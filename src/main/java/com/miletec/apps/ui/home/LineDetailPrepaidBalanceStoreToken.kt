/*
 * Type token for PrepaidBalanceStore, read by LineDetailConsumptionViewModelFactory for that
 * lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.balances.PrepaidBalanceStore
import lq.n_2

class LineDetailPrepaidBalanceStoreToken : n_2<PrepaidBalanceStore>()
