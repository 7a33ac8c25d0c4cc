/*
 * Builds a SharedDataUsageViewModel from two container lookups, a Dispatcher and then a
 * ConsumptionStore. Each lookup is keyed by a Consumption token's superType and a matching class
 * literal.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.ui.home.products.consumption.SharedDataUsageViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each dependency from the direct DI container by its generic type token.
object SharedDataUsageConsumptionBinding : (NoArgBindingDI<*>) -> SharedDataUsageViewModel {
    override fun invoke(p1: NoArgBindingDI<*>): SharedDataUsageViewModel {
        // The cast checks only the raw i_2 type, so ConsumptionServiceToken's argument must stay
        // Dispatcher.
        val serviceToken = q_2.e(ConsumptionServiceToken().superType) as i_2<Dispatcher>
        val service: Dispatcher = p1.Instance(d_2(serviceToken, Dispatcher::class.java), null)
        val storeToken = q_2.e(ConsumptionStoreToken().superType) as i_2<ConsumptionStore>
        val store: ConsumptionStore = p1.Instance(d_2(storeToken, ConsumptionStore::class.java), null)
        return SharedDataUsageViewModel(service, store)
    }

}
