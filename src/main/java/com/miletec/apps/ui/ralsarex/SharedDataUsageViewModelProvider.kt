/*
 * Builds a SharedDataUsageViewModel from a Kodein no-arg binding context by resolving a Dispatcher
 * and then a ConsumptionStore. For each, it turns a fresh token's superType into a key with q_2.e
 * and d_2 and asks Instance for it with a null tag. It then casts the instance, so a binding of
 * another runtime type throws ClassCastException.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.ralsarex.products.consumption.SharedDataUsageViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object SharedDataUsageViewModelProvider : (NoArgBindingDI<*>) -> SharedDataUsageViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): SharedDataUsageViewModel {
        // Type tokens are built from the captured generic supertype of each reference class
        val serviceType = q_2.e(SharedDataUsageServiceToken().superType) as i_2<Dispatcher>
        val service = bindViewModel.Instance(
            d_2(serviceType, Dispatcher::class.java),
            null
        ) as Dispatcher
        val consumptionStoreType = q_2.e(SharedDataUsageConsumptionStoreToken().superType) as i_2<ConsumptionStore>
        val consumptionStore = bindViewModel.Instance(
            d_2(consumptionStoreType, ConsumptionStore::class.java),
            null
        ) as ConsumptionStore
        // The dispatcher comes first and the consumption store second, matching the
        // SharedDataUsageViewModel constructor.
        return SharedDataUsageViewModel(service, consumptionStore)
    }
}
