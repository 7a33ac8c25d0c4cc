package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import bs.TypeReference

/**
 * Captures ConsumptionStore, the sole dependency of DailyCaldeVikViewModelFactory.
 */
internal class DailyCaldeVikStoreToken : TypeReference<ConsumptionStore>()
