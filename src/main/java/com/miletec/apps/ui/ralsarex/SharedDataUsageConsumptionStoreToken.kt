/*
 * Empty subclass of n_2 with ConsumptionStore as its type argument, read by
 * SharedDataUsageViewModelProvider.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.consumption.ConsumptionStore

class SharedDataUsageConsumptionStoreToken : n_2<ConsumptionStore>()
