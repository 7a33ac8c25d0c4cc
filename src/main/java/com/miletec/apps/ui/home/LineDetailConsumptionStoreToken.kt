/*
 * Type token for ConsumptionStore, read by LineDetailConsumptionViewModelFactory for its lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import lq.n_2

class LineDetailConsumptionStoreToken : n_2<ConsumptionStore>()
