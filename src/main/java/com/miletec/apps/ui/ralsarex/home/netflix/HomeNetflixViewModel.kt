/*
 * Drives the home screen's Netflix section by triggering the loads it needs and publishing a
 * Resource of HomeNetflixViewData. setup first calls loadData, which requests accounts if none are
 * stored and watches the accounts task; on success it calls loadNetflixData to request products
 * and services. setup then combines the user, services, products and remote config store states
 * and turns each combined snapshot into a Resource through HomeNetflixViewData.createResource. The
 * order in which sources are added fixes the indexes read back in the select.
 */
package com.miletec.apps.ui.ralsarex.home.netflix

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.tariff.LoadProductsAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeNetflix
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.onEach
import mini.Resource
import app.remoteconfig.RemoteConfigState
import app.services.ServiceType
import app.services.ServiceStatus
import app.services.Services
import app.services.ServicesState
import app.tariff.ProductsState
import app.contract.UserState

class HomeNetflixViewModel(
    private val dispatcher: Dispatcher,
    private val servicesStore: ServicesStore,
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val remoteConfigStore: RemoteConfigStore

) : BaseViewModel<Resource<HomeNetflixViewData>>() {

    /**
     * Does nothing while the remote config flag is off, so products and services are then never
     * requested from here.
     */
    private fun loadNetflixData(
        isNetflixRemoteConfigActive: Boolean,
        account: UserAccounts.Account,
        products: List<TariffProduct>?,
        servicesMap: Map<String, Services>
    ) {
        if (isNetflixRemoteConfigActive) {
            if (products == null) {
                // Only a null list triggers a load; an empty list counts as already loaded.
                dispatchOnUi(dispatcher, LoadProductsAction(account.accountId))
            }
            val subscription = account.subscriptions
                .activeNetflix()
                .firstOrNull()
            // Only the first active Netflix subscription is considered; without one no services
            // load is requested.
            if (subscription != null) {
                val productServices = servicesMap[subscription.productId]
                // A missing map entry for the product, or no NETFLIX service in it, leaves the
                // status null, which also triggers a load below.
                val serviceStatus = productServices?.services?.firstOrNull { it.serviceId == ServiceType.NETFLIX }?.status
                // Services are reloaded until the Netflix service shows as enabled
                if (serviceStatus != ServiceStatus.ENABLED) {
                    dispatchOnUi(dispatcher, LoadServicesAction(subscription.subscriptionId, subscription.productId))
                }
            }
        }
    }

    fun loadData() {
        // Existing accounts are reused, but the accounts task is still observed below so
        // loadNetflixData can run.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
        // Observation ends at the first terminal accounts task; only a successful one leads to
        // loadNetflixData, so a failed load stops here without requesting products or services.
        launchOnUi(
            userStore.flow()
                .select { it.accountsTask }
                .takeUntil { it.isTerminal() }
                .onEach { resource ->
                    if (resource.isSuccess()) {
                        // The flag and store contents are read once at the moment of success, so
                        // later changes to them do not trigger further loads from this flow.
                        val isNetflixRemoteConfigActive = remoteConfigStore.state.remoteConfigData.showNetflix.value as Boolean
                        val account = userStore.state.account!!
                        val products = productsStore.state.products
                        val servicesMap = servicesStore.state.services
                        loadNetflixData(isNetflixRemoteConfigActive, account, products, servicesMap)
                    }
                }
        )
    }

    fun setup() {
        loadData()
        // The view state is rebuilt whenever any of these stores changes
        val sources = SourceList<Any?>()
        // Indexes follow insertion order: 0 user, 1 services, 2 products, 3 remote config; the
        // casts in select below depend on this order.
        sources.sources.add(userStore to { userStore.state })
        sources.sources.add(servicesStore to { servicesStore.state })
        sources.sources.add(productsStore to { productsStore.state })
        sources.sources.add(remoteConfigStore to { remoteConfigStore.state })
        launchOnUi(
            sources.combine(true)
                .select {
                    // Task resources come from the same snapshot as the data, so the outcome and
                    // the data passed alongside it always match one combined state.
                    HomeNetflixViewData.createResource(
                        (it[0] as UserState).account,
                        (it[1] as ServicesState).services,
                        (it[2] as ProductsState).products,
                        (it[3] as RemoteConfigState).remoteConfigData.showNetflix.value as Boolean,
                        (it[0] as UserState).accountsTask,
                        (it[1] as ServicesState).servicesTasks,
                        (it[2] as ProductsState).productsTask
                    )
                }
                .onEach { resource ->
                    viewLiveData.p(resource)
                }
        )
    }
}
