/*
 * Drives a service detail screen: it makes sure the user's accounts are loaded, then requests
 * either the PUK data or the product's services, and turns the services and user store states into
 * view data posted to viewLiveData. setup starts both the loading and the view-data stream.
 * toggleStateService dispatches a toggle and then watches the services store for the target
 * service's result to raise an alert through the alert channel. All store work goes through the
 * dispatcher, and the coroutines are started with launchOnUi.
 */
package com.miletec.apps.ui.ralsarex.services

import analytics.PukEvent
import androidx.lifecycle.LiveData
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.asFlow
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.take
import app.dispatch.select
import app.services.BaseService
import app.services.ServiceType
import app.services.Services
import app.services.ServicesState
import app.services.sublist.AlertState
import app.settings.AlertChannel
import app.settings.AlertType
import com.miletec.apps.domain.services.LoadPukAction
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.services.ToggleServicesAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import mini.Resource

class ServiceDetailViewModel(private val dispatcher: Dispatcher,
                             private val userStore: UserStore,
                             private val servicesStore:ServicesStore
) : BaseViewModel<Resource<ServiceDetailViewData>>(), AlertType<AlertState> {

    companion object {
        // Emits the first service of each update whose id matches, skipping updates without one
        private class ServiceStateFlow(private val source:Flow<Services>,
                                       private val serviceId: ServiceType
        ) : Flow<BaseService> {

            /**
             * Adapts each Services update into zero or one BaseService emissions for the
             * downstream collector.
             */
            private class FilteringCollector(private val downstream: FlowCollector<BaseService>,
                                             private val serviceId: ServiceType
            ) : FlowCollector<Services> {

                override suspend fun emit(value: Services) {
                    // Only the first service whose id matches is emitted, so later entries with
                    // the same id in the same update are ignored.
                    value.services
                        .firstOrNull { it.serviceId == serviceId }
                        ?.also { downstream.emit(it) }
                }
            }

            /**
             * Each collect runs a fresh collection of source, so this flow is cold, like its
             * source.
             */
            override suspend fun collect(collector: FlowCollector<BaseService>) {
                source.collect(FilteringCollector(collector, serviceId))
            }
        }
    }

    private val alertChannel = AlertChannel<AlertState>()

    /**
     * Requests data only when the store has no entry yet for productId. PUK checks pukTasks, while
     * every other type checks the services map.
     */
    private fun loadService(type: ServiceType?, subscriptionId: String, productId: String) {
        when (type) {
            ServiceType.PUK -> {
                if (servicesStore.state.pukTasks[productId] == null)
                    dispatchOnUi(dispatcher, LoadPukAction(subscriptionId, productId))
            }

            else -> {
                if (servicesStore.state.services[productId] == null)
                    dispatchOnUi(dispatcher, LoadServicesAction(subscriptionId, productId))
            }
        }
    }

    /**
     * The accounts load is dispatched only when accounts are null. Either way, the launched flow
     * waits for a terminal accountsTask and loads the service only on success.
     */
    fun loadData(subscriptionId: String,
                         productId: String,
                         serviceId: ServiceType) {
        if (userStore.state.accounts == null)
            dispatchOnUi(dispatcher, LoadAccountsAction)

        // Without take, every terminal accountsTask value this flow emits can reach loadService
        // again, so the null checks there decide whether anything is re-dispatched.
        launchOnUi(userStore.asFlow()
            .select { it.accountsTask }
            .filter { it.isTerminal }
            .onEach { if (it.isSuccess) loadService(serviceId,
                subscriptionId,
                productId) })
    }

    override fun setAlert(alertType: AlertState) {
        alertChannel.showAlert(alertType)
    }

    override val alertLiveData: LiveData<AlertState> get() = alertChannel.alerts

    fun setup(subscriptionId: String,
                      productId: String,
                      serviceId: ServiceType) {
        loadData(subscriptionId,
            productId,
            serviceId)

        // Order matters: index 0 must be the services store and index 1 the user store, because
        // the casts below rely on it.
        val sources = SourceList<Any>()
        sources.sources.add(servicesStore to { servicesStore.state })
        sources.sources.add(userStore to { userStore.state })

        launchOnUi(sources.combine(true)
            .select { states ->
                val fst = states[0] as ServicesState
                val snd = states[1] as UserState

                // Missing entries fall back to Resource.d(), so createServiceDetail always gets
                // non-null task resources. The service lists themselves may still be null.
                val pukResource = fst.pukTasks[productId] ?: Resource.d()
                val serviceResource = fst.servicesTasks[productId] ?: Resource.d()
                val pukServices = fst.pukServices[productId]
                val services = fst.services[productId]
                // crm comes from the store's current state rather than from the combined snd
                // snapshot.
                val crm = userStore.state.account?.crm

                ServiceDetailViewData.createServiceDetail(snd.accountsTask,
                    serviceResource,
                    services,
                    crm,
                    pukResource,
                    pukServices,
                    serviceId)
            }
            .onEach { viewLiveData.postValue(it) })
    }

    fun toggleStateService(subscriptionId: String,
                                   productId: String,
                                   serviceId: ServiceType) {
        dispatchOnUi(dispatcher, ToggleServicesAction(subscriptionId,
            productId,
            serviceId))

        // Updates with no services for productId are dropped. The filter then waits until the
        // service is PUK or has a toggleable status, and take(1) ends the watch after one alert
        // per toggle.
        launchOnUi(servicesStore.asFlow(false)
            .mapNotNull { it.services[productId] }
            .let { ServiceStateFlow(it, serviceId) }
            .filter { it.serviceId == ServiceType.PUK || it.status!!.isToggleable }
            .take(1)
            .onEach {
                    // Cases are checked in order. For example, a non-PUK service that is blocked
                    // gives ERROR, a PUK with an active status gives SUCCESS, and a non-PUK that
                    // is toggleable, not blocked and not active gives NONE.
                    when {
                        it.serviceId != ServiceType.PUK && it.status!!.isBlocked -> setAlert(AlertState.ERROR)

                        it.status?.isActive() == true -> setAlert(AlertState.SUCCESS)
                        else -> setAlert(AlertState.NONE)
                    }
            })
    }

    /**
     * Dispatches an analytics tracking action carrying PukEvent.
     */
    fun trackShowPukCode() {
        dispatchOnUi(dispatcher, TrackEventAction(PukEvent))
    }
}
