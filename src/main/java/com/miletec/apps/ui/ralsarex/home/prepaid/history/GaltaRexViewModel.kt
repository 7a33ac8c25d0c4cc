/*
 * Loads consumption history for the current user and publishes view data for one product. loadData
 * starts loading accounts if needed, watches the accounts task and then asks for detailed
 * consumption of the first active mobile subscription. setup calls loadData first, then merges the
 * user and consumption store states into view data for the given productId. Each combined state is
 * pushed to viewLiveData.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.history

import app.consumption.ConsumptionState
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.combinedFlow
import dispatch.filterOnce
import kotlinx.coroutines.flow.flow
import dispatch.mapState
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadDetailedConsumptionAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource
import flows.onEachValue
import ui.products.ProductDescription

class GaltaRexViewModel(
    private val dispatcher: Dispatcher,
    private val consumptionStore: ConsumptionStore,
    private val userStore: UserStore
) : BaseViewModel<Resource<GaltaRexViewData>>() {

    fun loadData() {

        // Accounts already in state are not fetched again, but the flow below still runs and can
        // trigger the consumption load.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        launchOnUi(
            userStore.flow()
                .mapState { it.accountsTask }
                .filterOnce(Resource<Any?>::isTerminal)
                .onEachValue { accountsTask: Resource<*> ->
                    // only getting first product
                    val account = userStore.state.currentAccount
                    val activeAccountSubscriptions = account?.subscriptions?.let { accountSubscriptions ->
                        accountSubscriptions.activeMobile()
                    }

                    // Every active subscription is mapped, but only the first one is kept. A
                    // missing account, missing subscriptions or an empty active list gives null,
                    // and then nothing is dispatched.
                    val productDescription: ProductDescription? =
                        if (account != null && account.subscriptions != null && activeAccountSubscriptions != null) {
                            activeAccountSubscriptions
                                .map {
                                    ProductDescription(
                                        accountId = userStore.state.currentAccount!!.accountId,
                                        subscriptionId = it.subscriptionId,
                                        productId = it.productId
                                    )
                                }
                                .firstOrNull()
                        } else null

                    // A terminal but unsuccessful accounts task dispatches no consumption load.
                    if (accountsTask.isSuccess && productDescription != null) {
                        dispatchOnUi(
                            dispatcher, LoadDetailedConsumptionAction(
                                userStore.state.userType!!,
                                productDescription.accountId,
                                productDescription.subscriptionId,
                                productDescription.productId
                            )
                        )
                    }
                }
        )
    }

    fun setup(productId: String) {
        loadData()

        // The order in which sources are added sets the list indexes: user state is index 0 and
        // consumption state is index 1, and the casts below rely on that.
        val sourceList = SourceList<Any?>().apply {
            this.sources.add(userStore to { userStore.state })
            this.sources.add(consumptionStore to { consumptionStore.state })
        }

        launchOnUi(
            sourceList
                .combinedFlow(true)
                .mapState { any ->
                    val userState = any[0] as UserState
                    val consumptionState = any[1] as ConsumptionState
                    val accountTask = userState.accountsTask
                    // If no entry exists for productId yet, Resource.d() and an empty list are
                    // used, so view data can be built before any consumption load for that
                    // product.
                    val consumptionDetailTask = consumptionState.detailedConsumptionTaskMap[productId] ?: Resource.d()
                    val consumptionDetail = consumptionState.detailedConsumptionMap[productId] ?: listOf()
                    GaltaRexViewData.buildViewData(accountTask, consumptionDetailTask, consumptionDetail)
                }
                .onEachValue { viewLiveData.p(it) }
        )
    }
}
