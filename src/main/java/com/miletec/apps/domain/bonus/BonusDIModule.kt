/*
 * Wires the bonus feature into Kodein. The store is built from the repository and is also added to
 * the shared set of BaseStore bindings. The repository is built from the dispatcher, the API and
 * the exception mapper. realOrFake chooses whether the API is a Retrofit client or BonusApiFake.
 */
package com.miletec.apps.domain.bonus

import app.bonus.BonusRepository
import app.bonus.BonusRepositoryImpl
import app.core.realOrFake
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.kodein.DiModuleProvider
import com.miletec.apps.network.bonus.BonusApi
import com.miletec.apps.network.bonus.BonusApiFake
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object BonusDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {

        bind<BonusStore>() with singleton {
            BonusStore(
                bonusController = instance<BonusRepository>()
            )
        }

        // Also registers the store in the set of all stores
        bind<BaseStore<*>>().inSet() with singleton {
            // Returns the same BonusStore singleton, so the set entry and the direct binding are
            // one object.
            instance<BonusStore>()
        }

        bind<BonusRepository>() with singleton {
            BonusRepositoryImpl(
                dispatcher = instance<Dispatcher>(),
                bonusApi = instance<BonusApi>(),
                serverErrorManager = instance<ExceptionMapper>()
            )
        }

        bind<BonusApi>() with singleton {
            realOrFake(
                {
                    // Needs a Retrofit binding registered under this tag.
                    instance<Retrofit>(
                        tag = "ragnarok_app"
                    ).create(BonusApi::class.java)
                },
                {
                    BonusApiFake()
                }
            )
        }
    }
}
