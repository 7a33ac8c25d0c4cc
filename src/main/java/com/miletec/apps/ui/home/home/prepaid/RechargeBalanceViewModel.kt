/*
 * Builds the recharge-balance screen state for one prepaid product from the user state, the
 * prepaid balance store and the remote config store. When setup's user-state callback runs, it
 * picks the product and dispatches actions that clear the payment response and load the balance
 * and payment methods. It then maps the combined store states into a RechargeBalanceState and
 * passes each one to viewLiveData. The other methods dispatch single actions for top-up success
 * and analytics tracking.
 */
package com.miletec.apps.ui.home.home.prepaid

import bg.PrepaidBalanceState
import bh.TrackEventParams
import com.miletec.apps.domain.balances.ClearPaymentResponseAction
import com.miletec.apps.domain.balances.GetPaymentMethodsAction
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.TopUpSuccessAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dn.combineSources
import dn.mapStates
import ej.ActiveSubscription
import hk.observeUserState
import mini.Resource
import qg.RemoteConfigState
import wg.UserState
import wi.RechargeBalanceState
import xm.onEachValue

class RechargeBalanceViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val prepaidBalanceStore: PrepaidBalanceStore
) : BaseViewModel<Resource<RechargeBalanceState>>() {

    /**
     * Assigned inside setup's callback, so loadPrepaidComponents and its callers must run after
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var selectedProductId: String

    fun setup(productId: String?) {
        observeUserState(userStore, dispatcher) { userState: UserState ->
            // Without an explicit product, fall back to the first active prepaid mobile subscription
            selectedProductId = productId
                ?: userStore.state.account()?.subscriptions?.mobile?.firstOrNull {
                    it.isActive && it.prepaid
                }!!.productId
            loadPrepaidComponents()
            val sourceList = SourceList<Any>()
            // The order in which these two sources are added fixes the indices read below: index 0
            // is the prepaid balance state and index 1 is the remote config state.
            sourceList.sources().add(prepaidBalanceStore to { prepaidBalanceStore.state })
            sourceList.sources().add(remoteConfigStore to { remoteConfigStore.state })
            launchOnUi(
                combineSources(sourceList, true)
                    .mapStates { states ->
                        val prepaidBalanceState = states[0] as PrepaidBalanceState
                        val remoteConfigState = states[1] as RemoteConfigState
                        // The drop-in flag is cast with as Boolean, so a null or non-Boolean value
                        // throws here.
                        RechargeBalanceState.create(
                            selectedProductId,
                            userState.userType(),
                            prepaidBalanceState.balance(),
                            prepaidBalanceState.dueDate(),
                            prepaidBalanceState.currency(),
                            prepaidBalanceState.status(),
                            prepaidBalanceState.hasBalance(),
                            remoteConfigState.features().dropIn().enabled() as Boolean
                        )
                    }
                    .onEachValue { viewLiveData.n(it) }
            )
        }
    }

    fun getPaymentMethods(productId: String) {
        // Dispatches nothing when no account is loaded, but an account whose
        // productSubscriptionIdMap has no entry for productId throws on the !!.
        userStore.state.account()?.let { accounts ->
            dispatchOnUi(
                dispatcher,
                GetPaymentMethodsAction(
                    ActiveSubscription(
                        accountId = accounts.accountId,
                        productSubscriptionId = accounts.subscriptions.productSubscriptionIdMap[productId]!!,
                        productId = productId
                    )
                )
            )
        }
    }

    fun loadPrepaidBalance(productId: String) {
        // Unlike getPaymentMethods, a missing user type, account or subscription id throws here
        // rather than being skipped.
        dispatchOnUi(
            dispatcher,
            LoadPrepaidBalanceAction(
                userType = userStore.state.userType()!!,
                accountId = userStore.state.account()!!.accountId,
                productSubscriptionId = userStore.state.account()!!.subscriptions.productSubscriptionIdMap[productId]!!,
                productId = productId
            )
        )
    }

    fun loadPrepaidComponents() {
        // The clear action is dispatched before the balance and payment-method loads.
        clearPaymentResponse()
        loadPrepaidBalance(selectedProductId)
        getPaymentMethods(selectedProductId)
    }

    fun clearPaymentResponse() {
        dispatchOnUi(dispatcher, ClearPaymentResponseAction())
    }

    fun onTopUpSuccess() {
        dispatchOnUi(dispatcher, TopUpSuccessAction())
    }

    fun trackInitDropInEvent(value: Double, buttonText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(TrackEventParams(value, buttonText)))
    }
}
