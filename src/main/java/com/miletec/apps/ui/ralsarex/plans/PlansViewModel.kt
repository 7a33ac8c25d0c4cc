/*
 * Drives the plans screen by choosing an account, subscription and product, requesting plans and
 * prepaid balances for that product, and publishing combined view data. setup stores the caller's
 * IDs and then calls loadData. loadData makes sure accounts are loaded and, after the accounts
 * resource succeeds, fills any missing ID from the first active mobile subscription before calling
 * loadPlansAndBalances. setup also combines the balance, widget and user stores and posts a
 * PlansViewData on each emission. Plan cancellation is reported through its own LiveData.
 */
package com.miletec.apps.ui.ralsarex.plans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.balances.effects.PrepaidBalanceState
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.Store
import app.widget.WidgetState
import com.miletec.apps.domain.balances.LoadPlanAction
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.base.BaseViewModel

import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import dispatch.observeState
import app.dispatch.takeUntil
import ui.products.ProductDescription

import mini.Resource

import kotlinx.coroutines.flow.onEach

class PlansViewModel constructor(
    private val userStore: UserStore,
    private val widgetStore: WidgetStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher
) :
    BaseViewModel<Resource<PlansViewData>>() {

    /**
     * The three selection IDs stay null until setup or automatic selection in loadData sets them,
     * and both load helpers require all three to be non-null.
     */
    private var selectedAccountId: String? = null
    private var selectedProductId: String? = null
    private var selectedSubscriptionId: String? = null
    private val cancelPlanLiveData = MutableLiveData<Resource<CancelPlanState>>()

    /**
     * A request is dispatched only when balanceMap has no entry for the product, so any existing
     * entry, whatever its state, suppresses a repeat request.
     */
    private fun loadBalances(type: UserAccounts.UserType) {
        val balanceResource = prepaidBalanceStore.state.balanceMap[selectedProductId]
        if (balanceResource == null) {
            dispatchOnUi(
                dispatcher,
                LoadPrepaidBalanceAction(
                    type,
                    selectedAccountId!!,
                    selectedSubscriptionId!!,
                    selectedProductId!!
                )
            )
        }
    }

    /**
     * Like loadBalances, this skips dispatch when plansMap already holds an entry for the selected
     * product.
     */
    private fun loadPlans() {
        val planResource = prepaidBalanceStore.state.plansMap[selectedProductId]
        if (planResource == null) {
            dispatchOnUi(
                dispatcher,
                LoadPlanAction(selectedAccountId!!, selectedSubscriptionId!!, selectedProductId!!)
            )
        }
    }

    fun loadData() {
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
        // The predicate passed to takeUntil is the accounts resource's isTerminal check.
        launchOnUi(userStore.observeState()
            .map(UserResourceMapper())
            .takeUntil(ResourceTerminalChecker()).onEach { resource ->

                if (resource.isSuccess()) {
                    // All three IDs are replaced together whenever any one is missing, so a
                    // partial selection from setup is discarded. first() needs at least one active
                    // mobile subscription.
                    if (selectedAccountId == null || selectedSubscriptionId == null || selectedProductId == null) {
                        //Select first account active mobile
                        val accountDescription =
                            userStore.state.currentAccount?.subscriptions
                                ?.activeMobile()?.map {
                                    val account = userStore.state.currentAccount!!
                                    ProductDescription(
                                        accountId = account.accountId,
                                        subscriptionId = it.subscriptionId,
                                        productId = it.productId
                                    )
                                }?.first()

                        selectedAccountId = accountDescription!!.accountId
                        selectedSubscriptionId = accountDescription.subscriptionId
                        selectedProductId = accountDescription.productId
                    }
                    // This runs on every successful emission, but the map checks in the load
                    // helpers stop duplicate dispatches.
                    loadPlansAndBalances()
                }
            })
    }

    fun loadPlansAndBalances() {
        loadPlans()

        val accountType = userStore.state.userType

        // userType must be set by now, and callers reach this after accounts succeed.
        loadBalances(accountType!!)
    }

    fun setup(
        selectedAccountId: String?,
        selectedSubscriptionId: String?,
        selectedProductId: String?
    ) {

        // The fields are assigned before loadData so its null check sees the caller's IDs. Passing
        // all three non-null skips automatic selection.
        this.selectedAccountId = selectedAccountId
        this.selectedProductId = selectedProductId
        this.selectedSubscriptionId = selectedSubscriptionId

        loadData()

        // The order of the sources fixes the record indexes used below: 0 is balances, 1 is widget
        // and 2 is user. Reordering them breaks the casts.
        val sourceList = SourceList<Pair<Store<*>, () -> Any?>>()
        sourceList.sources.add(Pair(prepaidBalanceStore, PrepaidBalanceSupplier(prepaidBalanceStore)))
        sourceList.sources.add(Pair(widgetStore, WidgetStateSupplier(widgetStore)))
        sourceList.sources.add(Pair(userStore, UserStateSupplier(userStore)))

        launchOnUi(sourceList
            .combine(true)
            .map { records: List<*> ->

                val prepaidBalanceState = records.get(0) as PrepaidBalanceState
                val widgetState = records.get(1) as WidgetState
                val userState = records.get(2) as UserState
                val resource = userState.accountsResource

                // The selection fields are read on each emission, so IDs chosen later by loadData
                // appear in the next view data.
                PlansViewData.createViewData(
                    this.selectedAccountId,
                    this.selectedProductId,
                    this.selectedSubscriptionId,
                    userState.userType, prepaidBalanceState, widgetState.launcherAllowsWidgetPinning, true, resource)

            }.onEach { plansViewData ->
                viewLiveData.postValue(plansViewData)
            })
    }

    fun cancelPlan() {
        // Report loading, wait five seconds, then report the finished state
        viewModelScope.launch {
            // postValue is used because the value can be posted from any thread. Because the work
            // runs in viewModelScope, the finished state is never posted if the ViewModel is
            // cleared during the delay.
            cancelPlanLiveData.postValue(
                CancelPlanState.toResource(
                    true
                )
            )
            delay(5000L)
            cancelPlanLiveData.postValue(CancelPlanState.toResource(false))
        }
    }

    /**
     * This exposes the data as read-only LiveData so observers cannot post values themselves.
     */
    fun getCancelLiveData(): LiveData<Resource<CancelPlanState>> = cancelPlanLiveData
}
