/*
 * Turns the services store's state for one product into a sorted ServicesUiState for viewLiveData,
 * and sends load, toggle and tap-tracking actions through the dispatcher. Calling setup dispatches
 * a load, then starts a collection that rebuilds the UI state from each store state. Each
 * toggleStateService call dispatches the toggle and starts a separate collection that follows only
 * that service's item, turning its enabled or failed states into alerts held by alertHolder.
 */
package com.miletec.apps.ui.home.services

import androidx.lifecycle.LiveData
import bh.ButtonTapEvent
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.services.ToggleServicesAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import gk.AlertHandler
import gk.AlertHolder
import mini.Resource
import nj.AlertType
import nj.ServicesUiState
import rg.ServiceId
import rg.ServiceItem
import rg.ServiceList
import xm.z

class ServicesAndSecurityViewModel(
    private val dispatcher: Dispatcher,
    private val servicesStore: ServicesStore
) : BaseViewModel<Resource<ServicesUiState>>(), AlertHandler<AlertType> {

    /**
     * Backs alertLiveData; setAlert writes to it and screens read from it.
     */
    private val alertHolder: AlertHolder<AlertType> = AlertHolder()

    fun setup(subscriptionId: String, productId: String) {
        loadServices(subscriptionId, productId)
        launchOnUi(
            servicesStore.flow()
                .map { state ->
                    val resource = state.resources[productId] ?: Resource.d()
                    // A product with no list yet yields an empty service list, not an error.
                    val serviceList = state.serviceLists[productId] ?: ServiceList.empty()
                    // sortedBy is stable, so items with equal sortKey keep the store's order.
                    val sortedServices = serviceList.items.sortedBy { it.id.sortKey }
                    ServicesUiState.create(
                        resources = resource,
                        services = serviceList.copy(items = sortedServices)
                    )
                }
                .z { value -> viewLiveData.n(value) }
        )
    }

    fun toggleStateService(
        subscriptionId: String,
        productId: String,
        serviceId: ServiceId
    ) {
        // Each call adds another collection, so toggling twice leaves two watchers on the same
        // product's list.
        dispatcher.dispatchOnUi(ToggleServicesAction(subscriptionId, productId, serviceId))
        // Watches the toggled item's later states. Only Empty, enabled or failed items pass the filter, so
        // a state with isEnabled false and no error never changes the alert.
        launchOnUi(
            ServiceFilterFlow(
                servicesStore
                    .flow(false)
                    .mapNotNull { state -> state.serviceLists[productId] },
                serviceId
            )
                .filter { state ->
                    when(state) {
                        is ServiceItem.Empty -> true
                        is ServiceItem.Loaded -> state.details.isEnabled || state.details.hasError
                        is ServiceItem.Partial -> state.details.isEnabled || state.details.hasError
                    }
                }
                .z {
                    // For example, an enabled Loaded item with no error clears the alert to NONE,
                    // while a failed Partial item raises ERROR.
                    when (it) {
                        is ServiceItem.Loaded -> if (it.details.hasError) setAlert(AlertType.ERROR) else setAlert(AlertType.NONE)
                        is ServiceItem.Partial -> if (it.details.hasError) setAlert(AlertType.ERROR) else setAlert(AlertType.NONE)
                        is ServiceItem.Empty -> setAlert(AlertType.NONE)
                    }
                }
        )
    }

    /**
     * setup also calls this, so reloading later repeats the same LoadServicesAction.
     */
    fun loadServices(subscriptionId: String, productId: String) {
        dispatcher.dispatchOnUi(LoadServicesAction(subscriptionId, productId))
    }

    override val alertLiveData: LiveData<AlertType>
        get() = alertHolder.liveData()

    /**
     * Only records a button-tap event carrying buttonText; nothing else is dispatched.
     */
    fun showPukCode(buttonText: String) {
        dispatcher.dispatchOnUi(event = TrackEventAction(ButtonTapEvent(buttonText)))
    }

    override fun setAlert(alertType: AlertType) {
        alertHolder.update(alertType)
    }

}
