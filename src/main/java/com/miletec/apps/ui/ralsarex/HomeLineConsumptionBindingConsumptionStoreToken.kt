/*
 * Empty n_2 subclass typed with ConsumptionStore; HomeLineConsumptionViewModelBinding reads its
 * superType for the second argument.
 */
package com.miletec.apps.ui.ralsarex

import bs.n_2
import com.miletec.apps.domain.consumption.ConsumptionStore

class HomeLineConsumptionBindingConsumptionStoreToken : n_2<ConsumptionStore>()
