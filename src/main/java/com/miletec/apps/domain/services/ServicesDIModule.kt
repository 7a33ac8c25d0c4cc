/*
 * Declares Kodein bindings for the services feature: one ServicesStore singleton, reused as an
 * entry in the set of all BaseStore instances, plus ServicesEffects bound as the ServicesView and
 * a ServicesApi singleton.
 */
package com.miletec.apps.domain.services

import com.miletec.apps.network.services.ServicesApi
import com.miletec.apps.network.services.ServicesApiFake
import app.core.realOrFake
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.create
import app.services.ServicesEffects
import app.services.ServicesView

object ServicesDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {
        bind<ServicesStore>() with singleton { ServicesStore(instance()) }
        // Also registers the store in the set of all stores
        bind<BaseStore<*>>().inSet() with singleton { instance<ServicesStore>() }
        bind<ServicesView>() with singleton { ServicesEffects(instance(), instance(), instance()) }
        bind<ServicesApi>() with singleton {
            // realOrFake is handed two factories, a Retrofit-built client from the Retrofit bound
            // under the tag "ragnarok_app" or ServicesApiFake, and the result stays a singleton
            // either way.
            realOrFake(
                { instance<Retrofit>(tag = "ragnarok_app").create<ServicesApi>() },
                { ServicesApiFake() }
            )
        }
    }
}
