/*
 * Type token for BonusStore, read by LineDetailConsumptionViewModelFactory when resolving
 * BonusStore.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.bonus.BonusStore
import lq.n_2

class LineDetailBonusStoreToken : n_2<BonusStore>()
