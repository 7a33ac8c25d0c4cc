/*
 * Builds a ServicesAndSecurityViewModel in a Kodein no-arg binding context. It resolves a
 * Dispatcher and a ServicesStore and passes them positionally to the constructor. The lookup keys
 * come from the ServicesViewModel-prefixed token classes, not from tokens named after this view
 * model.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.ui.home.services.ServicesAndSecurityViewModel

import app.dispatch.Dispatcher

import org.kodein.di.bindings.NoArgBindingDI

import lq.d_2
import lq.i_2
import lq.q_2

internal class ServicesAndSecurityViewModelBinding : Function1<NoArgBindingDI<*>, ServicesAndSecurityViewModel> {
    /**
     * If either type has no binding, Instance throws before the view model is created.
     */
    override fun invoke(bindViewModel: NoArgBindingDI<*>): ServicesAndSecurityViewModel {
        // Each dependency is resolved from the container by its full generic type, without a tag.
        val dispatcher: Dispatcher = bindViewModel.Instance(
                d_2(q_2.e(ServicesViewModelAppTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
        )
        val servicesStore: ServicesStore = bindViewModel.Instance(
                d_2(q_2.e(ServicesViewModelServicesStoreTypeToken().superType) as i_2<ServicesStore>, ServicesStore::class.java),
                null
        )
        return ServicesAndSecurityViewModel(
                dispatcher,
                servicesStore
        )
    }

    companion object {
        /**
         * The class holds no state, so this one object can act as the creator for every
         * resolution.
         */
        val instance = ServicesAndSecurityViewModelBinding()
    }
}
