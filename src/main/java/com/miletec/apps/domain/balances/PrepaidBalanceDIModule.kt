/*
 * Wires the prepaid balance feature into Kodein: the store is built from a PrepaidBalanceView,
 * that view is supplied by BalancesEffects, and BalancesEffects receives the BalancesApi bound
 * below. Kodein runs each singleton body only when first retrieved, so these bindings may appear
 * in any order.
 */
package com.miletec.apps.domain.balances

import app.balances.effects.BalancesEffects
import app.balances.effects.PrepaidBalanceView
import app.core.ApiSwitch
import app.dispatch.BaseStore
import app.kodein.DiModuleProvider
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.balances.BalancesApiFake
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object PrepaidBalanceDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<PrepaidBalanceStore>() with singleton {
            val view: PrepaidBalanceView = instance()
            PrepaidBalanceStore(view)
        }
        // Also registers the store in the set of all stores
        bind<BaseStore<*>>().inSet() with singleton {
            // Resolving the existing singleton makes the set entry and direct injections share one
            // store instance.
            instance<PrepaidBalanceStore>()
        }
        bind<PrepaidBalanceView>() with singleton {
            BalancesEffects(
                dispatcher = instance(),
                moshi = instance(),
                productsApi = instance(tag = "ragnarok_app"),
                balancesApi = instance(),
                serverErrorManager = instance()
            )
        }
        bind<BalancesApi>() with singleton {
            // ApiSwitch picks between a client created from the Retrofit tagged "ragnarok_app" and
            // BalancesApiFake.
            ApiSwitch.select(
                { instance<Retrofit>(tag = "ragnarok_app").create(BalancesApi::class.java) },
                { BalancesApiFake() }
            )
        }
    }
}
