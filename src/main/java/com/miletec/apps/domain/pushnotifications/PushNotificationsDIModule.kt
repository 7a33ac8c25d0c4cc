/*
 * Registers the push-notification singletons with Kodein: the store, the data source (built as a
 * PushSdkInitializer) and the PushNotificationsHandler. Each constructor argument is resolved by
 * type through instance(), so every argument type needs its own binding somewhere in the DI graph.
 */
package com.miletec.apps.domain.pushnotifications

import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import pushnotifications.PushNotificationDataSource
import pushnotifications.PushNotificationsHandler
import pushnotifications.PushSdkInitializer

object PushNotificationsDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bind<PushNotificationsStore>() with singleton {
            PushNotificationsStore(
                instance()
            )
        }

        // Adds the store to the set of all stores
        bind<BaseStore<*>>().inSet() with singleton {
            // Returns the singleton store bound above instead of building a new one, so the store
            // set and direct injection share one object.
            instance<PushNotificationsStore>()
        }

        bind<PushNotificationDataSource>() with singleton {
            PushSdkInitializer(
                instance(),
                instance()
            )
        }

        bind<PushNotificationsHandler>() with singleton {
            PushNotificationsHandler(
                instance(),
                instance(),
                instance()
            )
        }
    }
}
