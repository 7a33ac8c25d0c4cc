/*
 * Resolves a Dispatcher, a ConsumptionStore and a UserStore from the Kodein binding context and
 * passes them, in that order, to the GaltaRexViewModel constructor. For each lookup it creates a
 * new token instance, gives that token's superType to q_2.e, casts the result to JVMTypeToken, and
 * passes it with the raw class to d_2. The value from d_2 is what the context is asked to resolve.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.q_2
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.prepaid.history.GaltaRexViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Stateless; each invoke returns a new GaltaRexViewModel, built from three lookups.
 */
object GaltaRexViewModelProvider : (NoArgBindingDI<*>) -> GaltaRexViewModel {
    // Each dependency is looked up by its generic type token, without a tag.
    override fun invoke(binding: NoArgBindingDI<*>): GaltaRexViewModel {
        val dispatcher: Dispatcher = binding.Instance(
            d_2(
                q_2.e(GaltaRexDependencyToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        )
        val consumptionStore: ConsumptionStore = binding.Instance(
            d_2(
                q_2.e(GaltaRexConsumptionStoreToken().superType) as JVMTypeToken<ConsumptionStore>,
                ConsumptionStore::class.java
            ),
            null
        )
        val userStore: UserStore = binding.Instance(
            d_2(
                q_2.e(GaltaRexUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        )
        // Constructor arguments are positional, so their order must follow GaltaRexViewModel's
        // parameter list.
        return GaltaRexViewModel(
            dispatcher,
            consumptionStore,
            userStore
        )
    }
}
