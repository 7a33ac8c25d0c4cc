package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.products.tv.TvProductDetailViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each dependency from the direct DI container by its generic type token.
object TvProductDetailBinding : (NoArgBindingDI<*>) -> TvProductDetailViewModel {
    override fun invoke(p1: NoArgBindingDI<*>): TvProductDetailViewModel {
        // The cast is unchecked; only TvUserStoreToken's declaration keeps this token's argument
        // UserStore.
        val userStoreToken = q_2.e(TvUserStoreToken().superType) as i_2<UserStore>
        val userStore: UserStore = p1.Instance(d_2(userStoreToken, UserStore::class.java), null)
        val productsStoreToken = q_2.e(TvProductsStoreToken().superType) as i_2<ProductsStore>
        val productsStore: ProductsStore = p1.Instance(d_2(productsStoreToken, ProductsStore::class.java), null)
        val serviceToken = q_2.e(TvServiceToken().superType) as i_2<Dispatcher>
        val service: Dispatcher = p1.Instance(d_2(serviceToken, Dispatcher::class.java), null)
        // Uses the same argument order as the Melvivan and TariffMonthlyFee bindings.
        return TvProductDetailViewModel(userStore, productsStore, service)
    }

}
