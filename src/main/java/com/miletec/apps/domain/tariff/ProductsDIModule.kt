/*
 * Registers tariff product dependencies with Kodein: a singleton ProductsStore, a TariffRepository
 * bound as TariffCatalog, and a ProductsApi tagged "ragnarok_app", whose Retrofit instance is
 * resolved under that same tag.
 */
package com.miletec.apps.domain.tariff

import core.FakeSwitch
import app.dispatch.BaseStore
import app.kodein.DiModuleProvider
import app.tariff.TariffCatalog
import app.tariff.TariffRepository
import com.miletec.apps.network.products.ProductsApi
import com.miletec.apps.network.products.ProductsApiFake
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.inSet
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit

object ProductsDIModule : DiModuleProvider() {
    /**
     * The BaseStore set entry reuses the ProductsStore singleton instead of building another; the
     * productsApi tag must match the ProductsApi binding's tag or resolution fails.
     */
    override val builder: DI.Builder.() -> Unit = {
        bind<ProductsStore>() with singleton { ProductsStore(productsController = instance()) }
        bind<BaseStore<*>>().inSet() with singleton { instance<ProductsStore>() }
        bind<TariffCatalog>() with singleton { TariffRepository(dispatcher = instance(),
            usersApi = instance(), productsApi = instance("ragnarok_app"), bonusApi = instance(),
            serverErrorManager = instance()) }
        bind<ProductsApi> ("ragnarok_app") with singleton {
            // Picks the Retrofit-backed API or the fake one
            FakeSwitch.select(
                { instance<Retrofit>("ragnarok_app").create(ProductsApi::class.java) },
                { ProductsApiFake() }
            )
        }
    }
}
