/*
 * Drives the Netflix management screen. It triggers the loading of accounts and then of products
 * and Netflix services through the dispatcher, reading results from four stores. It also folds the
 * current states of those stores into view data that is posted to the view. setup starts both the
 * loading and the observation, so it must be called first.
 */
package com.miletec.apps.ui.ralsarex.products.netflix

import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.services.LoadServicesAction
import app.services.Services
import app.services.ServicesState
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.domain.tariff.LoadProductsAction
import app.tariff.ProductsState
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.products.TariffProduct
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeNetflix
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.asFlow
import dispatch.asListFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource

class NetflixManagementViewModel(
    private val userStore: UserStore,
    private val servicesStore: ServicesStore,
    private val productsStore: ProductsStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val dispatcher: Dispatcher,
) : BaseViewModel<Resource<NetflixManagementViewData>>() {

    fun setup() {
        loadData()
        // The order in which sources are added here fixes the indices that the map step reads
        // back.
        val sourceList = SourceList<Any>()
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(servicesStore to { servicesStore.state })
        sourceList.sources.add(productsStore to { productsStore.state })
        sourceList.sources.add(remoteConfigStore to { remoteConfigStore.state })
        launchOnUi(
            sourceList
                .asListFlow(true)
                .map {
                    // States arrive in the order the stores were added above
                    val user = it[0] as UserState
                    val services = it[1] as ServicesState
                    val products = it[2] as ProductsState
                    val remoteConfig = it[3] as RemoteConfigState

                    // The view data is rebuilt from all four states on every emission, so a change
                    // in any one store updates the screen.
                    NetflixManagementViewData.buildWithResource(
                        account = user.account,
                        products = products.products,
                        services = services.services,
                        isNetflixUpEnabled = remoteConfig.remoteConfigData.showNetflix.value,
                        accountsTask = user.accountsTask,
                        productsTask = products.productsTask,
                        servicesTaskMap = services.servicesTasks,
                    )
                }
                .onEach {
                    // postValue hands the value to the main thread, so the posting thread does not
                    // matter.
                    viewLiveData.postValue(it)
                }
        )
    }

    /**
     * Requests the data that the view data needs to decide Netflix entitlement. It only runs after
     * the accounts load has succeeded, and it does not check the CRM.
     */
    private fun loadNetflixData(
        isNetflixUpEnabled: Boolean,
        account: UserAccounts.Account,
        products: List<TariffProduct>?,
        servicesMap: Map<String, Services>,
    ) {
        // With the flag off, not even the products are requested.
        if (!isNetflixUpEnabled) return

        // Products are fetched only when none are held yet, for the current account.
        if (products == null) dispatcher.dispatchOnUi(LoadProductsAction(accountId = account.accountId))

        // Only the first active Netflix subscription is used. With none, the products request
        // above still goes out but services are not requested.
        val netflixSubscription = account.subscriptions.activeNetflix().firstOrNull() ?: return
        // Services are keyed by product id, so a product that already has an entry is not fetched
        // again.
        if (servicesMap[netflixSubscription.productId] == null) {
            dispatcher.dispatchOnUi(
                LoadServicesAction(
                    subscriptionId = netflixSubscription.subscriptionId,
                    productId = netflixSubscription.productId,
                ),
            )
        }
    }

    fun loadData() {
        // Accounts are requested only when none are loaded, yet the flow below still reacts to any
        // later terminal state.
        if (userStore.state.accounts == null) dispatcher.dispatchOnUi(LoadAccountsAction)

        launchOnUi(
            userStore
                .asFlow()
                .map { it.accountsTask }
                .filter { it.isTerminal }
                .onEach { accounts ->
                    if (accounts.isSuccess) {
                        // The other stores are read as current snapshots at the moment accounts
                        // finish, not observed.
                        val isNetflixEnabled = remoteConfigStore.state.remoteConfigData.showNetflix.value

                        // Once accounts succeed, the account is assumed to be present.
                        val account = userStore.state.account!!
                        val productsMap = productsStore.state.products
                        val servicesMap = servicesStore.state.services
                        loadNetflixData(isNetflixEnabled, account, productsMap, servicesMap)
                    }
                },
        )
    }
}
