/*
 * Drives the TV product detail screen. It makes sure accounts and then products are loaded, and
 * combines the products, user and remote config states into a TvProduct posted on each emission.
 * It also sends the add-TV-subscription request. setup starts both the loading chain and the
 * combined stream, so it is the call to make first. addTvSubscription reads the products state
 * directly to avoid sending duplicate requests.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.asFlow
import app.dispatch.combineSources
import app.dispatch.map
import app.dispatch.takeUntil
import app.remoteconfig.RemoteConfigState
import app.tariff.ProductsState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.remoteconfig.models.RemoteConfigTvChannelsCollection
import com.miletec.apps.domain.tariff.AddTvSubscriptionAction
import com.miletec.apps.domain.tariff.LoadProductsAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource
import kotlinx.coroutines.flow.onEach

class TvProductDetailViewModel(
    private val remoteConfigStore: RemoteConfigStore,
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TvProduct>>() {
    fun addTvSubscription(
        accountId: String,
        subscriptionId: String,
        tvTariffId: String,
        email: String,
        phoneNumber: String
    ) {
        // While an earlier add request is still loading, repeat calls return silently, so a double
        // tap sends only one AddTvSubscriptionAction.
        val addTvSubscriptionTask = productsStore.state.addTvTariffTask
        if (addTvSubscriptionTask.isLoading) {
            return
        }
        dispatchOnUi(
            dispatcher,
            AddTvSubscriptionAction(accountId, subscriptionId, tvTariffId, email, phoneNumber)
        )
    }

    fun loadTvTariffData() {
        // Accounts are requested only when the store has none yet, and the flow below is started
        // in both cases.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        launchOnUi(
            userStore
                .asFlow()
                .map { it.accountsResource }
                .takeUntil { it.isTerminal }
                .onEach { accountsResource ->
                    if (accountsResource.isSuccess && productsStore.state.products == null) {
                        dispatchOnUi(dispatcher, LoadProductsAction(userStore.state.selectedAccountId!!))
                    }
                }
        )
    }

    fun setup(loadTvchannels: Boolean) {
        loadTvTariffData()
        val sourceList = SourceList<Any>()
        // The destructuring below reads states by position, so this add order must match the casts
        // there. Swapping two of these lines would make a cast fail at runtime.
        sourceList.sources.add(productsStore to { productsStore.state })
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(remoteConfigStore to { remoteConfigStore.state })

        launchOnUi(
            sourceList
                .combineSources(true)
                // States arrive in the order the sources were added above.
                .map { (products, user, remoteConfig) ->
                    val productsState = products as ProductsState
                    val userState = user as UserState
                    val remoteConfigState = remoteConfig as RemoteConfigState
                    val accountsResouce = userState.accountsResource
                    val selectedAccountsId = userState.selectedAccountId
                    val accounts = userState.accounts
                    val productsTask = productsState.productsTask
                    val products = productsState.products
                    val addTvSubscriptionTask = productsState.addTvTariffTask
                    // As in TvChannelsViewModel, this cast throws ClassCastException when the
                    // remote config channel value has another type.
                    val tvChannels = (remoteConfigState.remoteConfigData.tvChannels.value as RemoteConfigTvChannelsCollection).items
                    // Contact details are passed as null when the user has no details, and
                    // loadTvchannels is forwarded unchanged from setup.
                    TvProduct.create(
                        accountsResouce,
                        selectedAccountsId,
                        accounts,
                        productsTask,
                        products,
                        addTvSubscriptionTask,
                        tvChannels,
                        loadTvchannels,
                        userState.userDetails?.contactDetails
                    )
                }
                .onEach { viewLiveData.postValue(it) }
        )
    }
}
