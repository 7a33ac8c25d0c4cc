package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import org.kodein.type.TypeReference

/**
 * Captures ConsumptionStore for the home line factory's second constructor argument.
 */
internal class HomeLineConsumptionStoreToken : TypeReference<ConsumptionStore>()
