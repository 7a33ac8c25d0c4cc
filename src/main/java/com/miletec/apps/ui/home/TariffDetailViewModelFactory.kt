/*
 * Builds a TariffDetailViewModel from a Kodein no-argument binding context and acts as a
 * (NoArgBindingDI<*>) -> TariffDetailViewModel function value. Its three dependencies are resolved
 * through bindVM.Instance, each keyed by a d_2 built from a TariffDetail token's superType and the
 * matching Class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.tariffs.detail.TariffDetailViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each constructor dependency from the DI container by its generic type token.
object TariffDetailViewModelFactory : (NoArgBindingDI<*>) -> TariffDetailViewModel {
    /**
     * Argument order UserStore, ProductsStore, Dispatcher must match the constructor. New token
     * instances are created on every call, and a null or mistyped lookup fails its as-cast.
     */
    override fun invoke(bindVM: NoArgBindingDI<*>): TariffDetailViewModel =
        TariffDetailViewModel(
            bindVM.Instance(
                d_2(
                    q_2.e(TariffDetailUserStoreToken().superType) as i_2<UserStore>,
                    UserStore::class.java,
                ),
                null,
            ) as UserStore,
            bindVM.Instance(
                d_2(
                    q_2.e(TariffDetailProductsStoreToken().superType) as i_2<ProductsStore>,
                    ProductsStore::class.java,
                ),
                null,
            ) as ProductsStore,
            bindVM.Instance(
                d_2(
                    q_2.e(TariffDetailServiceTypeToken().superType) as i_2<Dispatcher>,
                    Dispatcher::class.java,
                ),
                null,
            ) as Dispatcher,
        )
}
