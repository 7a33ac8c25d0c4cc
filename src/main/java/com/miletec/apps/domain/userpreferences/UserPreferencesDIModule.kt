/*
 * Registers Kodein singletons for the app's preferences layer. AppPreferencesStore wraps the bound
 * AppPreferences and is also added to the shared Set<BaseStore>, so both lookups yield one
 * instance. AppPreferences comes from realOrFake, which receives a builder for
 * UserPreferencesStore and one for InMemoryAppPreferences.
 */
package com.miletec.apps.domain.userpreferences

import android.content.Context
import android.content.SharedPreferences
import app.core.BrandValues
import app.core.realOrFake
import app.kodein.DiModuleProvider
import com.squareup.moshi.Moshi as JsonAdapterProvider
import locale.LocaleController
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import app.preferences.AppPreferences
import app.preferences.InMemoryAppPreferences
import app.preferences.UserPreferencesStore
import app.dispatch.BaseStore

object UserPreferencesDIModule : DiModuleProvider() {
    override val builder: DI.Builder.() -> Unit = {

        // Preferences.
        bind<AppPreferencesStore>() with singleton { AppPreferencesStore(instance<AppPreferences>()) }

        // Bound to Set<BaseStore>.
        bind<BaseStore<*>>().inSet() with singleton { instance<AppPreferencesStore>() }

        bind<SharedPreferences>() with singleton {
            // MODE_PRIVATE restricts the file to this app, and its name comes from BrandValues.
            instance<Context>().getSharedPreferences(BrandValues.sharedPreferencesName(), Context.MODE_PRIVATE)
        }

        bind<AppPreferences>() with singleton {
            // Both implementations are passed as lambdas rather than built here, so construction
            // is left to realOrFake.
            realOrFake(
                {
                    // Receives the SharedPreferences singleton bound above, so it reads the same
                    // file.
                    UserPreferencesStore(
                        instance<Context>(),
                        instance<SharedPreferences>(),
                        instance<JsonAdapterProvider>(),
                        instance<LocaleController>(),
                    )
                },
                { InMemoryAppPreferences() }
            )
        }
    }
}
