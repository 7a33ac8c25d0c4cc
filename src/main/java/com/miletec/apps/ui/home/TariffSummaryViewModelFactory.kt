/*
 * Builds a TariffSummaryViewModel from a Kodein no-argument binding context and acts as a
 * (NoArgBindingDI<*>) -> TariffSummaryViewModel function value. Its three dependencies are
 * resolved through bindVM.Instance, each keyed by a d_2 built from a TariffSummary token's
 * superType and the matching Class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.tariffs.TariffSummaryViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each constructor dependency from the DI container by its generic type token.
object TariffSummaryViewModelFactory : (NoArgBindingDI<*>) -> TariffSummaryViewModel {
    /**
     * Argument order UserStore, ProductsStore, Dispatcher must match the constructor. New token
     * instances are created on every call, and a null or mistyped lookup fails its as-cast.
     */
    override fun invoke(bindVM: NoArgBindingDI<*>): TariffSummaryViewModel =
        TariffSummaryViewModel(
            bindVM.Instance(
                d_2(
                    q_2.e(TariffSummaryUserStoreToken().superType) as i_2<UserStore>,
                    UserStore::class.java,
                ),
                null,
            ) as UserStore,
            bindVM.Instance(
                d_2(
                    q_2.e(TariffSummaryProductsStoreToken().superType) as i_2<ProductsStore>,
                    ProductsStore::class.java,
                ),
                null,
            ) as ProductsStore,
            bindVM.Instance(
                d_2(
                    q_2.e(TariffSummaryServiceTypeToken().superType) as i_2<Dispatcher>,
                    Dispatcher::class.java,
                ),
                null,
            ) as Dispatcher,
        )
}
