/*
 * Drives the services list screen. setup dispatches loads of both the services and the PUK data
 * for one product. It then maps every ServicesStore state to ServicesListViewData and posts it to
 * the view's LiveData. Every store entry is read by productId, so the list stays tied to the
 * product given to setup.
 */
package com.miletec.apps.ui.ralsarex.services

import com.miletec.apps.domain.services.LoadPukAction
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import flux.asFlow
import kotlinx.coroutines.flow.map
import mini.Resource

class ServicesListViewModel(
    private val dispatcher: Dispatcher,
    private val servicesStore: ServicesStore
): BaseViewModel<Resource<ServicesListViewData>>() {
    fun loadServices(subscriptionId: String, productId: String) {
        // Both loads are dispatched on every call, with no check of what the store already holds,
        // unlike the sub-list screen.
        dispatchOnUi(dispatcher, LoadServicesAction(subscriptionId, productId))
        dispatchOnUi(dispatcher, LoadPukAction(subscriptionId, productId))
    }

    fun setup(subscriptionId: String, productId: String) {
        loadServices(subscriptionId, productId)
        launchOnUi(
            servicesStore
                .asFlow()
                .map { state ->
                    val loadServicesTask = state.servicesTasks[productId] ?: Resource.d()
                    val services = state.services[productId]
                    val loadBlockedNumberTask = state.pukTasks[productId] ?: Resource.d()
                    // The PUK services are read from pukServices and handed on as the
                    // blocked-number services.
                    val blockedNumberTask = state.pukServices[productId]
                    // The argument order must match createServicesList: services task, services,
                    // PUK task, then PUK services.
                    ServicesListViewData.createServicesList(loadServicesTask, services, loadBlockedNumberTask, blockedNumberTask)
                }
                .onEach { info ->
                    viewLiveData.postValue(info)
                }
        )
    }
}
