/*
 * Builds a LegacyTvProductDetailViewModel for a Kodein binding. invoke resolves a UserStore, a
 * ProductsStore and a Dispatcher, each untagged and keyed by a LegacyTv token's type argument,
 * then passes them positionally. The object holds no state, so each call yields a new ViewModel.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.products.tv.LegacyTvProductDetailViewModel
import org.kodein.di.bindings.NoArgBindingDI

object LegacyTvProductDetailViewModelFactory : (NoArgBindingDI<*>) -> LegacyTvProductDetailViewModel {

    // Each dependency is resolved from the DI container through its generic type token.
    override fun invoke(scope: NoArgBindingDI<*>): LegacyTvProductDetailViewModel {
        val userStore: UserStore = scope.Instance(
            d_2(q_2.e(LegacyTvUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
        val productsStore: ProductsStore = scope.Instance(
            d_2(q_2.e(LegacyTvProductsStoreToken().superType) as i_2<ProductsStore>, ProductsStore::class.java),
            null
        )
        val dispatcher: Dispatcher = scope.Instance(
            d_2(q_2.e(LegacyTvServiceToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        // The order is user store, products store, dispatcher; because the types are distinct, a
        // mismatch is a compile error.
        return LegacyTvProductDetailViewModel(userStore, productsStore, dispatcher)
    }
}
