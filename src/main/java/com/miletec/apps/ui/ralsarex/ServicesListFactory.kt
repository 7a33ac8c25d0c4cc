/*
 * Wires a ServicesListViewModel with a dispatcher and a ServicesStore, both drawn from the Kodein
 * binding context under null tags.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.ui.ralsarex.services.ServicesListViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object ServicesListFactory : (NoArgBindingDI<*>) -> ServicesListViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): ServicesListViewModel {
        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(ServicesListDispatcherTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null)

        val store: ServicesStore = bindViewModel.Instance(
            d_2(q_2.e(ServicesListStoreTypeToken().superType) as i_2<ServicesStore>, ServicesStore::class.java),
            null)

        // A new view model is built on every call; whether the dispatcher and store are shared
        // depends on how the container binds them.
        return ServicesListViewModel(dispatcher, store)
    }
}
