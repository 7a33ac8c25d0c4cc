/*
 * Produces a ServiceDetailViewModel from a dispatcher, a UserStore and a ServicesStore. Each is
 * looked up in the Kodein binding context through a ServiceDetail-specific token and a null tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.services.ServiceDetailViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object ServiceDetailViewModelFactory : (NoArgBindingDI<*>) -> ServiceDetailViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): ServiceDetailViewModel {
        val dispatcher: Dispatcher = bindViewModel.Instance(
            d_2(q_2.e(ServiceDetailDispatcherTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null)

        val userStore: UserStore = bindViewModel.Instance(
            d_2(q_2.e(ServiceDetailUserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
            null)

        // If a binding is missing, Kodein throws from Instance, so the view model is never built
        // with only some of its dependencies.
        val servicesStore: ServicesStore = bindViewModel.Instance(
            d_2(q_2.e(ServiceDetailServicesStoreTypeToken().superType) as i_2<ServicesStore>, ServicesStore::class.java),
            null)

        // Instantiate and return View Model.
        return ServiceDetailViewModel(dispatcher, userStore, servicesStore)
    }
}
