/*
 * Builds a TariffDetailViewModel from three dependencies looked up in the Kodein binding context.
 * Each lookup pairs a token's superType, cast to i_2, with the Java class in d_2. The lookup
 * passes no tag, and the result is cast to the constructor's parameter type.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.tariffs.detail.TariffDetailViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Function object that builds TariffDetailViewModel from NoArgBindingDI<*>.
 */
object TariffDetailViewModelBinding : (NoArgBindingDI<*>) -> TariffDetailViewModel {
    /**
     * The order is user store, products store, dispatcher, unlike the plans catalog binding. Each
     * call creates a new view model, and a failed cast throws.
     */
    override fun invoke(di: NoArgBindingDI<*>): TariffDetailViewModel =
        TariffDetailViewModel(
            di.Instance(
                d_2(q_2.e(TariffDetailUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
                null
            ) as UserStore,
            di.Instance(
                d_2(q_2.e(TariffDetailProductsStoreToken().superType) as i_2<ProductsStore>, ProductsStore::class.java),
                null
            ) as ProductsStore,
            di.Instance(
                d_2(q_2.e(TariffDetailDispatcherToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher
        )
}
