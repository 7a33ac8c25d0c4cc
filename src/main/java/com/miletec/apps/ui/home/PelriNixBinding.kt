/*
 * Builds a PelriNixViewModel from three container lookups in user-store, products-store,
 * dispatcher order, keyed by the Secondary token classes rather than Melvivan's.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.tariffs.stc.PelriNixViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each dependency from the direct DI container by its generic type token.
object PelriNixBinding : (NoArgBindingDI<*>) -> PelriNixViewModel {
    override fun invoke(p1: NoArgBindingDI<*>): PelriNixViewModel {
        // Each invoke creates a new token object, and the cast checks only the raw i_2 type, not
        // its argument.
        val userStoreToken = q_2.e(SecondaryUserStoreToken().superType) as i_2<UserStore>
        val userStore: UserStore = p1.Instance(d_2(userStoreToken, UserStore::class.java), null)
        val productsStoreToken = q_2.e(SecondaryProductsStoreToken().superType) as i_2<ProductsStore>
        val productsStore: ProductsStore = p1.Instance(d_2(productsStoreToken, ProductsStore::class.java), null)
        val serviceToken = q_2.e(SecondaryServiceTypeToken().superType) as i_2<Dispatcher>
        // If any lookup throws, invoke stops before the constructor runs.
        val service: Dispatcher = p1.Instance(d_2(serviceToken, Dispatcher::class.java), null)
        return PelriNixViewModel(userStore, productsStore, service)
    }

}
