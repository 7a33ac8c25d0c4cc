/*
 * Kodein module that binds the devices store, the deals loader and the devices API as singletons.
 * The BaseStore set entry reuses the DevicesStore binding, so both lookups return the same store
 * object.
 */
package com.miletec.apps.domain.device

import com.miletec.apps.network.devices.DevicesApi
import com.miletec.apps.network.devices.DevicesApiFake
import app.core.realOrFake
import app.devices.deals.DealsLoader
import app.devices.deals.DealsPresenter
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object DevicesDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<DevicesStore>() with singleton { DevicesStore(instance()) }

        // Also expose the store through the shared set of stores
        bind<BaseStore<*>>().inSet() with singleton { instance<DevicesStore>() }

        bind<DealsLoader>() with singleton {
            // Kodein resolves each of the three constructor arguments from its parameter type.
            DealsPresenter(
                instance(),
                instance(),
                instance()
            )
        }

        bind<DevicesApi>() with singleton {
            realOrFake(
                {
                    // Needs a Retrofit bound under the "ragnarok_app" tag, or this Kodein lookup
                    // fails.
                    instance<Retrofit>(tag = "ragnarok_app").create(DevicesApi::class.java)
                },
                {
                    DevicesApiFake()
                }
            )
        }

    }

}
