/*
 * Drives the sub-list screen for one service group. It requests a services load only when the
 * store holds none for the product. It then maps each store state to ServicesSublistViewData for
 * the given group and posts it to the view's LiveData. No PUK data is loaded or read here.
 */
package com.miletec.apps.ui.ralsarex.services

import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServiceGroupType
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import flux.asFlow
import kotlinx.coroutines.flow.map
import mini.Resource

class ServicesSublistViewModel(
    private val dispatcher: Dispatcher,
    private val servicesStore: ServicesStore
): BaseViewModel<Resource<ServicesSublistViewData>>() {
    fun loadServices(subscriptionId: String, productId: String) {
        val services = servicesStore.getState().services[productId]
        // Only a null entry triggers LoadServicesAction. A product whose services are already
        // stored reuses them without a new request.
        if (services == null) {
            dispatchOnUi(dispatcher, LoadServicesAction(subscriptionId, productId))
        }
    }

    fun setup(subscriptionId: String, productId: String, serviceGroupType: ServiceGroupType) {
        loadServices(subscriptionId, productId)
        launchOnUi(
            servicesStore
                .asFlow()
                .map { state ->
                    val loadServicesTask = state.servicesTasks[productId] ?: Resource.d()
                    // This may still be null while the load runs, and it is handed on as is.
                    val services = state.services[productId]
                    ServicesSublistViewData.createServicesSublist(loadServicesTask, serviceGroupType, services)
                }
                .onEach { info ->
                    viewLiveData.postValue(info)
                }
        )
    }
}
