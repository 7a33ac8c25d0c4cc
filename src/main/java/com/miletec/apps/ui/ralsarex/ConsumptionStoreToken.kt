/*
 * Carries ConsumptionStore as its supertype argument for the consumption factory's lookup.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.consumption.ConsumptionStore

class ConsumptionStoreToken : n_2<ConsumptionStore>()
