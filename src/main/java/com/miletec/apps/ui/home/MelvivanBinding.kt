/*
 * Builds a MelvivanViewModel from three container lookups, each keyed by a token class's superType
 * and a matching class literal. As a plain function value, the object fits where a
 * NoArgBindingDI<*>.() -> MelvivanViewModel is expected, because Kotlin treats the two function
 * types as interchangeable.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.tariffs.melvivan.MelvivanViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each dependency from the direct DI container by its generic type token.
object MelvivanBinding : (NoArgBindingDI<*>) -> MelvivanViewModel {
    override fun invoke(p1: NoArgBindingDI<*>): MelvivanViewModel {
        // The generic cast is checked only against the raw i_2 type, so the token's argument and
        // the class literal must both be UserStore.
        val userStoreToken = q_2.e(MelvivanUserStoreToken().superType) as i_2<UserStore>
        val userStore: UserStore = p1.Instance(d_2(userStoreToken, UserStore::class.java), null)
        val productsStoreToken = q_2.e(MelvivanProductsStoreToken().superType) as i_2<ProductsStore>
        val productsStore: ProductsStore = p1.Instance(d_2(productsStoreToken, ProductsStore::class.java), null)
        val serviceToken = q_2.e(MelvivanServiceToken().superType) as i_2<Dispatcher>
        val service: Dispatcher = p1.Instance(d_2(serviceToken, Dispatcher::class.java), null)
        return MelvivanViewModel(userStore, productsStore, service)
    }

}
