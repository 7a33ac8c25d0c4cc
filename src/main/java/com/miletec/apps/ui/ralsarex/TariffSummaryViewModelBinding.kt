/*
 * Builds a TariffSummaryViewModel from four dependencies in the Kodein binding context, including
 * a RemoteConfigStore. The keys come from the ProductsBinding token classes rather than from
 * tokens named after this view model. Each key wraps a token's superType, cast to i_2, with the
 * Java class in d_2, and is looked up with no tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.tariffs.TariffSummaryViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Function object, so it can serve wherever a factory from NoArgBindingDI<*> to TariffSummaryViewModel is
 * expected.
 */
object TariffSummaryViewModelBinding : (NoArgBindingDI<*>) -> TariffSummaryViewModel {
    /**
     * Arguments go in the order user store, products store, remote config store, dispatcher. The
     * dispatcher is resolved through ProductsBindingFlowToken, with its type set by the cast and
     * by Dispatcher::class.java. Every call creates a new view model, and a cast throws on a type
     * mismatch.
     */
    override fun invoke(di: NoArgBindingDI<*>): TariffSummaryViewModel =
        TariffSummaryViewModel(
            di.Instance(
                d_2(q_2.e(ProductsBindingUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
                null
            ) as UserStore,
            di.Instance(
                d_2(q_2.e(ProductsBindingProductsStoreToken().superType) as i_2<ProductsStore>, ProductsStore::class.java),
                null
            ) as ProductsStore,
            di.Instance(
                d_2(
                    q_2.e(
                        ProductsBindingRemoteConfigStoreToken().superType
                    ) as i_2<RemoteConfigStore>, RemoteConfigStore::class.java
                ), null
            ) as RemoteConfigStore,
            di.Instance(
                d_2(q_2.e(ProductsBindingFlowToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher
        )
}
