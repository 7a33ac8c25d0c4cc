/*
 * Builds a PlansCatalogViewModel from three dependencies resolved in the Kodein binding context.
 * For each one, a token's superType and the Java class are combined through q_2.e, i_2 and d_2.
 * That key is passed untagged to di.Instance, and the result is cast.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Function object that builds PlansCatalogViewModel from NoArgBindingDI<*>.
 */
object PlansCatalogViewModelBinding : (NoArgBindingDI<*>) -> PlansCatalogViewModel {
    /**
     * Arguments go in the order products store, user store, dispatcher. Each call creates a new
     * view model, and a cast throws if a lookup yields another type.
     */
    override fun invoke(di: NoArgBindingDI<*>): PlansCatalogViewModel =
        PlansCatalogViewModel(
            di.Instance(
                d_2(q_2.e(PlansCatalogProductsStoreToken().superType) as i_2<ProductsStore>, ProductsStore::class.java),
                null
            ) as ProductsStore,
            di.Instance(
                d_2(q_2.e(PlansCatalogUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
                null
            ) as UserStore,
            di.Instance(
                d_2(q_2.e(PlansCatalogDispatcherToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher
        )
}
