/*
 * Turns a Kodein no-argument binding context into a FinancedDeviceViewModel. Each of the three
 * nested token classes carries one dependency type. For each one, invoke runs the token's
 * superType through q_2.e and d_2 together with the matching Class object, then asks the context
 * for an untagged instance.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.tariffs.soltalia.FinancedDeviceViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.n_2
import lq.q_2

// Builds the view model by resolving each constructor dependency from the DI container by its type token.
object FinancedDeviceViewModelProvider : (NoArgBindingDI<*>) -> FinancedDeviceViewModel {
    class SharedDataUsageAltUserStoreToken : n_2<UserStore>()
    class SharedDataUsageAltProductsStoreToken : n_2<ProductsStore>()
    class SharedDataUsageAltServiceToken : n_2<Dispatcher>()

    override fun invoke(bindViewModel: NoArgBindingDI<*>): FinancedDeviceViewModel {
        /**
         * A new token object is created on each call, and the three positional arguments go in
         * UserStore, ProductsStore, Dispatcher order, so swapping lines changes what each
         * parameter receives.
         */
        return FinancedDeviceViewModel(
            bindViewModel.Instance(d_2(q_2.e(SharedDataUsageAltUserStoreToken().superType), UserStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(SharedDataUsageAltProductsStoreToken().superType), ProductsStore::class.java), null),
            bindViewModel.Instance(d_2(q_2.e(SharedDataUsageAltServiceToken().superType), Dispatcher::class.java), null)
        )
    }
}
