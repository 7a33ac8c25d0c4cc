/*
 * Starts the loads the entertainment screen needs and publishes combined view data. setup first
 * calls loadData. loadData requests accounts if they are missing, then watches the accounts task.
 * Once that task succeeds, it requests Netflix and Agile TV data depending on remote config and
 * the account's CRM. setup also merges the four store states and rebuilds EntertainmentViewData
 * from them on each emission, posting the result to viewLiveData. The follow-up loads read the
 * current store snapshots, so each request is only dispatched when the data it fills is still
 * absent.
 */
package com.miletec.apps.ui.ralsarex.products.entertainment

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.services.LoadServicesAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.tariff.LoadProductsAction
import com.miletec.apps.domain.tariff.LoadVasContractsAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.Crm
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeNetflix
import com.miletec.apps.ui.base.BaseViewModel
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.combineStates
import app.dispatch.select
import dispatch.states
import app.dispatch.takeUntil
import flows.onEachValue
import mini.Resource
import app.remoteconfig.RemoteConfigState
import app.services.ServiceStatus
import app.services.ServiceType
import app.services.Services
import app.services.ServicesState
import app.tariff.ProductsState

class EntertainmentViewModel (

    private val userStore : UserStore,
    private val servicesStore: ServicesStore,
    private val productsStore: ProductsStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val dispatcher: Dispatcher

) : BaseViewModel<Resource<EntertainmentViewData>>() {

    /**
     * Picks the data to fetch by CRM: QVANTEL_LEGACY accounts need VAS contracts and MASSTACK
     * accounts need products. Each is requested only if the store doesn't hold it yet, and any
     * other CRM triggers nothing.
     */
    private fun loadAgileTvData(account: UserAccounts.Account) {
        when (account.crm) {
            Crm.QVANTEL_LEGACY -> if (productsStore.state.vasContracts == null) {
                dispatchOnUi(dispatcher,LoadVasContractsAction(account.accountId))
            }
            Crm.MASSTACK -> if (productsStore.state.products == null) {
                dispatchOnUi(dispatcher,LoadProductsAction(account.accountId))
            }
            else -> {
            }
        }
    }

    // Private logic for loading netflix
    private fun loadNetflixData(
            isNetflixEnabled: Boolean,
            account: UserAccounts.Account,
            products: List<TariffProduct>?,
            productsServices: Map<String, Services>
    ) {
        // Load products if netflix is enabled in Remote Config and products haven't been loaded yet
        if (isNetflixEnabled) {
            // products is the snapshot read in loadData. Dispatching here doesn't block, so the
            // checks below run against the services already in the store.
            if (products == null) {
                dispatchOnUi(dispatcher,LoadProductsAction(account.accountId))
            }
            // Only the first active Netflix subscription is considered; without one, no service
            // status is requested.
            val subscription = account.subscriptions.activeNetflix().firstOrNull()
            if (subscription == null) {
                // User doesn't have an active netflix subscription
                return
            }
            // The services map is keyed by product id. status is null if the product, its services
            // or the Netflix entry is absent.
            val status = productsServices[subscription.productId]?.services?.firstOrNull { it.serviceId == ServiceType.NETFLIX }?.status
            // Any status other than ENABLED, null included, triggers a reload of services for that
            // subscription and product.
            if (status != ServiceStatus.ENABLED) {
                dispatchOnUi(dispatcher,LoadServicesAction(subscription.subscriptionId, subscription.productId))
            }
        }
    }

    // Loads the accounts if needed and, once loaded, the entertainment data
    fun loadData() {
        // Accounts are requested only when absent. The stream below is launched either way and
        // reacts to accountsTask.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher,LoadAccountsAction)
        }
        // The stream is taken until the accounts task is terminal. After that, later account
        // changes no longer start the follow-up loads.
        launchOnUi(
            userStore.states()
                .select { state -> state.accountsTask }
                .takeUntil { it.isTerminal }
                .onEachValue { loadTask ->
                    // After accounts are loaded, load remaining products for entertainment
                    if (loadTask.isSuccess) {
                        // Netflix
                        val isNetflixEnabled = remoteConfigStore.state.remoteConfigData.showNetflix.value
                        // Assumes a selected account exists once accounts loaded successfully; the
                        // !! throws otherwise.
                        val account = userStore.state.account!!
                        loadNetflixData(
                            isNetflixEnabled,
                            account,
                            productsStore.state.products,
                            servicesStore.state.services
                        )
                        // Agile TV
                        val agileAccount = userStore.state.account!!
                        loadAgileTvData(agileAccount)
                    }
                }
        )
    }

    fun setup() {
        // Loads are started before the combined stream below is launched.
        loadData()
        // Update ViewData
        val sources = SourceList<Any>()
        // Insertion order fixes the indices read in select: 0 user, 1 services, 2 products, 3
        // remote config. Reordering these lines breaks the casts below.
        sources.sources.add(userStore to { userStore.state })
        sources.sources.add(servicesStore to { servicesStore.state })
        sources.sources.add(productsStore to { productsStore.state })
        sources.sources.add(remoteConfigStore to { remoteConfigStore.state })

        launchOnUi(
            sources.combineStates(true)
                .select { states ->
                    val userState = states[0] as UserState
                    val servicesState = states[1] as ServicesState
                    val productsState = states[2] as ProductsState
                    val remoteConfigState = states[3] as RemoteConfigState
                    // View data is rebuilt from all four states on every combined emission. The
                    // task states are passed along with the data, so EntertainmentViewData.create
                    // can reflect loading or failure.
                    EntertainmentViewData.create(
                        userState.account,
                        productsState.products,
                        servicesState.services,
                        productsState.vasContracts,
                        remoteConfigState.remoteConfigData.showNetflix.value,
                        userState.accountsTask,
                        productsState.productsTask,
                        servicesState.servicesTasks,
                        productsState.vasContractsTask
                    )
                }
                .onEachValue { viewData ->
                    viewLiveData.postValue(viewData)
                }

        )
    }

}
