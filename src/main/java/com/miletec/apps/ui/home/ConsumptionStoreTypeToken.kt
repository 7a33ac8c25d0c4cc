/*
 * Subclass of n_2 whose generic argument is fixed to ConsumptionStore.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore

import lq.n_2

internal class ConsumptionStoreTypeToken : n_2<ConsumptionStore>()
