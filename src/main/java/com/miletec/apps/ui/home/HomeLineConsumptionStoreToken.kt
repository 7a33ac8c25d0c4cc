/*
 * Captures ConsumptionStore for the second HomeLineConsumptionViewModelFactory lookup.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import bs.TypeReference

internal class HomeLineConsumptionStoreToken : TypeReference<ConsumptionStore>()
