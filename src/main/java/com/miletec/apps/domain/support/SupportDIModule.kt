/*
 * Wires the support feature into a Kodein container as singletons: the store is built from the
 * actions, the actions from the dispatcher, support API and exception mapper, and the API from
 * either a tagged Retrofit client or a fake. The store is also added to the set of all stores.
 */
package com.miletec.apps.domain.support

import app.core.fakeOrReal
import app.dispatch.BaseStore
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.kodein.DiModuleProvider
import app.support.SupportActions
import app.support.SupportActionsImpl
import com.miletec.apps.network.support.SupportApi
import com.miletec.apps.network.support.SupportApiFake
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object SupportDIModule : DiModuleProvider() {

    /**
     * Kodein singletons are built lazily on first retrieval, so these binding calls can run in any
     * order.
     */
    override val builder: DI.Builder.() -> Unit = {
        bindStoreBinding()
        bindStoreProvider()
        bindServicesAction()
        bindSupportApi()
    }

    //Stores
    private fun DI.Builder.bindStoreBinding() {
        bind<SupportStore>() with singleton {
            val cache = instance<SupportActions>()
            SupportStore(cache)
        }
    }

    //Registers the store in the set of all stores
    private fun DI.Builder.bindStoreProvider() {
        // The set entry resolves the SupportStore singleton, so it is the same instance that
        // direct lookups get.
        bind<BaseStore<*>>().inSet() with singleton { instance<SupportStore>() }
    }

    //Service Bindings
    private fun DI.Builder.bindServicesAction() {
        bind<SupportActions>() with singleton {
            val cacheDispatch = instance<Dispatcher>()
            val api = instance<SupportApi>()
            val mapper = instance<ExceptionMapper>()
            SupportActionsImpl(cacheDispatch, api, mapper)
        }
    }

    //Apis
    private fun DI.Builder.bindSupportApi() {
        bind<SupportApi>() with singleton {
            //Setup API Provider
            fakeOrReal(
                {
                    val retrofit = instance<Retrofit>("ragnarok_app")
                    retrofit.create(SupportApi::class.java)
                },
                { SupportApiFake() }
            )
        }
    }
}
