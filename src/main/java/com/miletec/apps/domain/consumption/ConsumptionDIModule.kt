/*
 * Wires the consumption feature into Kodein as singletons. Resolving the store builds the
 * repository bound as its listener, which in turn pulls the dispatcher, the tagged consumption
 * API, the balances API and the exception mapper.
 */
package com.miletec.apps.domain.consumption

import app.consumption.ConsumptionListener
import app.consumption.ConsumptionRepository
import app.core.realOrFake
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.kodein.DiModuleProvider
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.consumption.ConsumptionApiFake
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object ConsumptionDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<ConsumptionStore>() with singleton {
            ConsumptionStore(instance<ConsumptionListener>())
        }

        // The same store instance is also published in the set of all stores
        bind<BaseStore<*>>().inSet() with singleton {
            // Resolving the existing binding, rather than constructing again, keeps one shared
            // instance.
            instance<ConsumptionStore>()
        }

        bind<ConsumptionListener>() with singleton {
            ConsumptionRepository(
                instance<Dispatcher>(),
                instance<ConsumptionApi>(tag = "ragnarok_app"),
                instance<BalancesApi>(),
                instance<ExceptionMapper>()
            )
        }

        // Chooses between the Retrofit-backed API and the fake one
        bind<ConsumptionApi>(tag = "ragnarok_app") with singleton {
            realOrFake(
                { instance<Retrofit>(tag = "ragnarok_app").create(ConsumptionApi::class.java) },
                { ConsumptionApiFake() }
            )
        }
    }
}
