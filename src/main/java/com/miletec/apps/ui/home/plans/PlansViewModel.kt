/*
 * Picks one account, subscription and product, then sends that product's prepaid balance and plan
 * data to the view. setup takes the ids from its arguments, or from the first active mobile
 * subscription in the user state when any argument is null, then calls fetchData and starts
 * collecting the balance store. The three lateinit ids are shared by every loader, so fetchData
 * and the private loaders must run only after setup has assigned them. A separate cancel-plan
 * LiveData carries a timed flag.
 */
package com.miletec.apps.ui.home.plans

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import bj.CancelPlanState
import bj.PlansUiState
import com.miletec.apps.domain.balances.LoadPlanAction
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import dn.observeAsFlowState
import ej.ActiveSubscription
import hk.observe
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mini.Resource
import xm.launchWithCollector

class PlansViewModel(
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher,
) : BaseViewModel<Resource<PlansUiState>>() {

    private lateinit var selectedAccountId: String
    private lateinit var selectedSubscriptionId: String
    private lateinit var selectedProductId: String


    private fun loadBalances(type: UserAccounts.UserType) {
        // Balances are cached per product id, and a load is dispatched only when the map has no
        // entry for the selected product.
        if (prepaidBalanceStore.state.balances[selectedProductId] == null) {
            dispatchOnUi(
                dispatcher,
                LoadPrepaidBalanceAction(
                    type,
                    selectedAccountId,
                    selectedSubscriptionId,
                    selectedProductId
                )
            )
        }
    }

    private fun loadPlans() {
        // This uses the same per-product cache check as balances, applied to the plans map.
        if (prepaidBalanceStore.state.plans[selectedProductId] == null) {
            dispatchOnUi(
                dispatcher,
                LoadPlanAction(
                    selectedAccountId,
                    selectedSubscriptionId,
                    selectedProductId
                )
            )
        }
    }

    fun fetchData() {
        loadPlans()
        // The user type must already be present in the user state, because a null type throws
        // here.
        loadBalances(userStore.state.userType!!)
    }

    private val cancelPlanLiveData = MutableLiveData<Resource<CancelPlanState>>()
    fun cancelPlan() {
        // Keeps the cancel state set for five seconds, then resets it
        viewModelScope.launch {
            cancelPlanLiveData.value =
                CancelPlanState.create(true)
            delay(5000)
            cancelPlanLiveData.value =
                CancelPlanState.create(false)
        }
    }

    val cancelLiveData: LiveData<Resource<CancelPlanState>>
        get() = cancelPlanLiveData

    fun setup(
        accountId: String?,
        subscriptionId: String?,
        productId: String?,
    ) {
        // The ids are assigned only inside this callback, so nothing that reads them can run
        // before it.
        observe(this, userStore, dispatcher) { userState ->
            if (accountId != null && subscriptionId != null && productId != null) {
                selectedAccountId = accountId
                selectedSubscriptionId = subscriptionId
                selectedProductId = productId
            } else {
                // The first active mobile subscription is used only when an argument is missing.
                // With no account or no subscriptions the !! throws, and with an empty list
                // first() throws.
                val activeSubscriptions =
                    userState.account?.subscriptions?.activeMobile()?.map {
                        ActiveSubscription(
                            accountId = userState.account!!.accountId,
                            subscriptionId = it.subscriptionId,
                            productId = it.productId
                        )
                    }!!.first()
                selectedAccountId = activeSubscriptions.accountId
                selectedSubscriptionId = activeSubscriptions.subscriptionId
                selectedProductId = activeSubscriptions.productId
            }
            fetchData()
            // The lambda reads selectedProductId each time a state arrives, so every emission is
            // mapped with the current selection into a PlansUiState on viewLiveData.
            launchOnUi(
                prepaidBalanceStore
                    .observeAsFlowState()
                    .map { states ->
                        PlansUiState.fromPrepaidBalanceState(selectedProductId, states)
                    }
                    .launchWithCollector {
                        viewLiveData.value = it
                    })
        }

    }
}
