/*
 * Assembles a ProductsViewModel from a dispatcher, a user store, a products store and a remote
 * config store, all fetched from the Kodein binding context with null tags. Every key is built
 * from a Products-prefixed token class together with a class literal. The four values reach the
 * constructor in the same order in which they were resolved.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.ProductsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object ProductsViewModelFactory : (NoArgBindingDI<*>) -> ProductsViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): ProductsViewModel {
        // Get the store or any other object from the container.
        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(ProductsDispatcherTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null)

        val userStore: UserStore = bindViewModel.Instance(
            d_2(q_2.e(ProductsUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null)

        // This token's class name says tariff, but the type it carries is ProductsStore, so trace
        // this binding by type rather than by token name.
        val productsStore: ProductsStore = bindViewModel.Instance(
            d_2(q_2.e(ProductsTariffStoreTypeToken().superType) as i_2<ProductsStore>, ProductsStore::class.java),
            null)

        val configStore: RemoteConfigStore = bindViewModel.Instance(
            d_2(q_2.e(ProductsRemoteConfigStoreTypeToken().superType) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java),
            null)

        // Instantiate and return View Model.
        return ProductsViewModel(dispatcher, userStore, productsStore, configStore)
    }
}
