/*
 * Builds a TariffMonthlyFeeViewModel by resolving a UserStore, a ProductsStore and a Dispatcher
 * from the container, each through its own TariffMonthlyFee token class, and passes them to the
 * constructor in that order.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.tariffs.monthlyfee.TariffMonthlyFeeViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each dependency from the direct DI container by its generic type token.
object TariffMonthlyFeeBinding : (NoArgBindingDI<*>) -> TariffMonthlyFeeViewModel {
    override fun invoke(p1: NoArgBindingDI<*>): TariffMonthlyFeeViewModel {
        // Null is passed as the tag, so no tag narrows the lookup, and the cast is unchecked
        // beyond the raw i_2 type.
        val userStoreToken = q_2.e(TariffMonthlyFeeUserStoreToken().superType) as i_2<UserStore>
        val userStore: UserStore = p1.Instance(d_2(userStoreToken, UserStore::class.java), null)
        val productsStoreToken = q_2.e(TariffMonthlyFeeProductsStoreToken().superType) as i_2<ProductsStore>
        val productsStore: ProductsStore = p1.Instance(d_2(productsStoreToken, ProductsStore::class.java), null)
        val serviceToken = q_2.e(TariffMonthlyFeeServiceToken().superType) as i_2<Dispatcher>
        val service: Dispatcher = p1.Instance(d_2(serviceToken, Dispatcher::class.java), null)
        // If any lookup throws, no view model is built.
        return TariffMonthlyFeeViewModel(userStore, productsStore, service)
    }

}
