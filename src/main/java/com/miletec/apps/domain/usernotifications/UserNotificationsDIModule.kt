/*
 * Wires the user-notifications feature into Kodein: one UserNotificationsStore singleton built
 * from the controller, a DormeVikViewModel bound as that controller, and a ConsumptionApi bound
 * under the "ragnarok_service_notifications" tag. The view model resolves its API by that same
 * tag, and the API binding resolves its Retrofit instance by it too.
 */
package com.miletec.apps.domain.usernotifications

import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.consumption.ConsumptionApiFake
import dormevik.DormeVikController
import dormevik.DormeVikViewModel
import app.core.realOrFake
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object UserNotificationsDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<UserNotificationsStore>() with singleton {
            UserNotificationsStore(instance())
        }

        bind<BaseStore<*>>().inSet() with singleton { instance<UserNotificationsStore>() }

        bind<DormeVikController>() with singleton {
            DormeVikViewModel(
                dispatcher = instance(),
                preferencesManager = instance(),
                consumptionApi = instance(tag = "ragnarok_service_notifications")
            )
        }

        bind<ConsumptionApi>(tag = "ragnarok_service_notifications") with singleton {
            // Picks either the Retrofit-backed API or the fake implementation
            realOrFake(
                {
                    val retrofit: Retrofit = instance("ragnarok_service_notifications")
                    retrofit.create(ConsumptionApi::class.java)
                },
                {
                    ConsumptionApiFake()
                }
            )
        }
    }
}
