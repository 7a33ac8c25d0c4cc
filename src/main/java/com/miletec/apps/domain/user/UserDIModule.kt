/*
 * Registers Kodein singletons for user code: a UserStore that is also exposed in the BaseStore
 * set, a UserStore2 serving as SessionCallbacks, a UsersApi, and an ExceptionMapper.
 */
package com.miletec.apps.domain.user

import com.miletec.apps.network.user.UsersApi
import com.miletec.apps.network.user.UsersApiFake
import app.contract.SessionCallbacks
import app.contract.UserStore2
import app.core.realOrFake
import app.kodein.DiModuleProvider
import app.dispatch.BaseStore
import app.error.ExceptionMapper
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object UserDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bind<UserStore>() with singleton { UserStore(instance()) }
        // The same store instance is also added to the set of all stores.
        bind<BaseStore<*>>().inSet() with singleton { instance<UserStore>() }

        bind<SessionCallbacks>() with singleton {
            // Kodein resolves each of the four constructor arguments by its parameter type from
            // bindings in the container.
            UserStore2(instance(), instance(), instance(), instance())
        }

        bind<UsersApi>() with singleton {
            // realOrFake receives two factories, one building the client from the tagged Retrofit
            // and one building UsersApiFake, and its result is kept as the singleton.
            realOrFake(
                { instance<Retrofit>(tag = "ragnarok_app").create(UsersApi::class.java) },
                { UsersApiFake() }
            )
        }

        bind<ExceptionMapper>() with singleton { ExceptionMapper(instance()) }
    }
}
