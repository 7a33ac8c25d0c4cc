/*
 * Wires the remote-config feature into Kodein as singletons, so each type resolves to one shared
 * instance. A store takes a callback controller, the controller uses a repository, and the
 * repository may be backed by a Firebase Remote Config instance set up with a minimum fetch
 * interval. The store is also added to the shared set of BaseStore bindings.
 */
package com.miletec.apps.domain.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import java.util.concurrent.TimeUnit
import com.squareup.moshi.Moshi as JsonAdapterProvider
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import app.remoteconfig.RemoteConfigCallback
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.RemoteConfigRepositoryImpl
import util.selectImplementation

object RemoteConfigDIModule : DiModuleProvider() {
    /**
     * Returns BUILDER on each read instead of storing it, so it yields the lambda once the object
     * is initialized.
     */
    override val builder: (DI.Builder) -> Unit
        get() = BUILDER

    private val BUILDER: DI.Builder.() -> Unit =
        {
            //BaseStore
            bind<RemoteConfigStore>() with singleton {
                RemoteConfigStore(instance<RemoteConfigCallback>())
            }

            // Also registers the store in the set of all stores.
            bind<BaseStore<*>>().inSet() with singleton {
                // Resolves the existing RemoteConfigStore singleton, so the set entry and the
                // direct binding are the same object.
                instance<RemoteConfigStore>()
            }

            bind<RemoteConfigCallback>() with singleton {
                RemoteConfigControllerImpl(
                    instance<RemoteConfigRepository>(),
                    instance<Dispatcher>()
                )
            }

            bind<RemoteConfigRepository>() with singleton {
                // selectImplementation picks one of the two factories, and only the chosen lambda
                // builds its repository.
                selectImplementation(
                    {
                        RemoteConfigRepositoryImpl(
                            instance<FirebaseRemoteConfig>(),
                            instance<JsonAdapterProvider>(),
                            instance<Dispatcher>()
                        )
                    },
                    { RemoteConfigFetcher() }
                )
            }

            bind<FirebaseRemoteConfig>() with singleton {
                // The task returned by setConfigSettingsAsync is not awaited, so the settings are
                // applied in the background.
                FirebaseRemoteConfig.getInstance().apply {
                    setConfigSettingsAsync(
                        instance<FirebaseRemoteConfigSettings>()
                    )
                }
            }

            bind<FirebaseRemoteConfigSettings>() with singleton {
                // 1 hour in seconds.
                val fetchIntervalSeconds = TimeUnit.HOURS.toSeconds(1L)
                // This is 3600 seconds, so fetches made within an hour of the last one use the
                // cached values.
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(fetchIntervalSeconds)
                    .build()
            }
        }
}
