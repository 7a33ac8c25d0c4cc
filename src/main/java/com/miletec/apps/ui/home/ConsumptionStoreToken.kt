/*
 * Fixes n_2's type argument to ConsumptionStore for SharedDataUsageConsumptionBinding's second
 * lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import lq.n_2

class ConsumptionStoreToken : n_2<ConsumptionStore>()
