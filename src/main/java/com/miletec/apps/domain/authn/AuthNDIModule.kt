/*
 * Wires the authentication layer into Kodein DI. AuthNApi comes from ApiProviderFallback.choose,
 * given a Retrofit-built client (Retrofit tagged "authn") or a fake. AuthNRepository is exposed as
 * AuthNService on top of that API. AuthNStore is built from the service and the
 * TokenRefreshController. All bindings are singletons resolved through instance() when requested,
 * so their order here does not matter.
 */
package com.miletec.apps.domain.authn

import app.authn.AuthNRepository
import app.authn.AuthNService
import app.core.ApiProviderFallback
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.kodein.DiModuleProvider
import app.preferences.AppPreferences
import com.miletec.apps.network.auth.AuthNApi
import com.miletec.apps.network.auth.AuthNApiFake
import com.miletec.apps.network.auth.TokenRefreshController
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object AuthNDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bind<AuthNStore>() with singleton {
            val service: AuthNService = instance()
            val tokenRefreshController: TokenRefreshController = instance()
            AuthNStore(service, tokenRefreshController)
        }

        // Registers the store in the shared set of stores
        bind<BaseStore<*>>().inSet() with singleton {
            // Resolves the AuthNStore singleton instead of building a new store, so the set entry
            // and direct AuthNStore lookups share one instance.
            instance<AuthNStore>()
        }

        bind<AuthNService>() with singleton {
            val api: AuthNApi = instance()
            val dipatcherManager: Dispatcher = instance()
            val appSettingsDataSource: AppPreferences = instance()
            val throwableBuilder: ExceptionMapper = instance()

            // Callers asking for AuthNService receive this repository.
            AuthNRepository(api, dipatcherManager, appSettingsDataSource, throwableBuilder)
        }

        bind<AuthNApi>() with singleton {
            // Both options are passed as lambdas, so neither the Retrofit client nor the fake is
            // created here; only what choose invokes gets built.
            ApiProviderFallback.choose(fetchApi = {
                instance<Retrofit>(tag = "authn").create(
                    AuthNApi::class.java
                )
            },
                fakeApi = { AuthNApiFake() }
            )
        }
    }


}
