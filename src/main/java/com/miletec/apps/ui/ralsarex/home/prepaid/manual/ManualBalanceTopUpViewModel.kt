/*
 * Drives the manual prepaid top-up screen by turning store state into view data. setup stores the
 * product id, starts loading, and combines user, prepaid balance and remote config state into
 * ManualBalanceTopUpViewData posted to viewLiveData. loadData clears any payment response,
 * requests accounts if none exist, then waits for the accounts task to finish before requesting
 * the balance and payment methods. Other public methods only dispatch actions.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.manual

import app.analytics.InitDropInEvent
import app.balances.effects.PrepaidBalanceState
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.combineStates
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import app.dispatch.takeUntil
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.balances.ClearPaymentResponseAction
import com.miletec.apps.domain.balances.GetPaymentMethodsAction
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.TopUpSuccessAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.getProductSubscriptionIdMap
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import mini.Resource
import ui.products.ProductDescription

class ManualBalanceTopUpViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val prepaidBalanceStore: PrepaidBalanceStore
) : BaseViewModel<Resource<ManualBalanceTopUpViewData>>() {

    /**
     * Assigned in setup and read lazily by the loading flow and the view-data mapping, so loadData
     * called before setup fails once the flow reaches either read.
     */
    private lateinit var selectedProductId: String

    /**
     * Silently does nothing without an account, but the !! throws if the account has no
     * subscription for productId.
     */
    private fun getPaymentMethods(productId: String) {
        val account = userStore.state.account
        account?.let {
            val accountId = it.accountId
            val map = getProductSubscriptionIdMap(it.subscriptions)
            dispatchOnUi(dispatcher, GetPaymentMethodsAction(ProductDescription(accountId, map[productId]!!, productId)))
        }
    }

    /**
     * Unlike getPaymentMethods, this requires userType, account and a subscription for productId,
     * and throws if any is missing.
     */
    private fun loadPrepaidBalance(productId: String) {
        val userType = userStore.state.userType!!
        val account = userStore.state.account!!
        val accountId = account.accountId
        val map = getProductSubscriptionIdMap(userStore.state.account!!.subscriptions)
        val subscriptionId = map[productId]!!
        dispatchOnUi(dispatcher, LoadPrepaidBalanceAction(userType, accountId, subscriptionId, productId))
    }

    /**
     * Each call clears the payment response before loading, and launches a fresh collector.
     */
    fun loadData() {
        clearPaymentResponse()
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        // Once the accounts resource settles successfully, load the balance and the payment methods
        val launcher =
            userStore.flow()
                .select { it.accountsTask }
                .filter { it.isTerminal }
                .takeUntil { it.isTerminal }
                .onEach { resource ->
                    if (resource.isSuccess) {
                        // Only terminal resources pass the filter, and a failed accounts task
                        // triggers no balance or payment-method load.
                        loadPrepaidBalance(selectedProductId)
                        getPaymentMethods(selectedProductId)
                    }
                }
        launchOnUi(launcher)
    }

    fun setup(productId: String) {
        selectedProductId = productId
        loadData()

        // Source order fixes the positions read in the select below: user at 0, balance at 1,
        // remote config at 2.
        val sources = SourceList<Any>()
        sources.sources.add(userStore to { userStore.state })
        sources.sources.add(prepaidBalanceStore to { prepaidBalanceStore.state })
        sources.sources.add(remoteConfigStore to { remoteConfigStore.state })

        val launcher = combineStates(sources, true)
            .select { values ->
                val userState = values[0] as UserState
                // These casts rely on the order the sources were added, so reordering those lines
                // breaks them.
                val balanceState = values[1] as PrepaidBalanceState
                val remoteConfigState = values[2] as RemoteConfigState
                ManualBalanceTopUpViewData.Factory.createViewData(
                    selectedProductId,
                    userState.accountsTask,
                    userState.userType,
                    balanceState.balanceMap,
                    balanceState.balanceTaskMap,
                    balanceState.paymentMethodsTask,
                    balanceState.paymentMethods,
                    balanceState.paymentResponse,
                    remoteConfigState.remoteConfigData.showTopUp.value
                )
            }.onEach { viewData ->
                viewLiveData.p(viewData)
            }

        launchOnUi(launcher)
    }

    fun clearPaymentResponse() {
        dispatchOnUi(dispatcher, ClearPaymentResponseAction)
    }

    /**
     * Only dispatches TopUpSuccessAction; this class does no reload of its own afterwards.
     */
    fun onTopUpSuccess() {
        dispatchOnUi(dispatcher, TopUpSuccessAction)
    }

    /**
     * Wraps the amount and button label in an InitDropInEvent and dispatches it through
     * TrackEventAction.
     */
    fun trackInitDropInEvent(value: Double, buttonText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(InitDropInEvent(value, buttonText)))
    }
}
