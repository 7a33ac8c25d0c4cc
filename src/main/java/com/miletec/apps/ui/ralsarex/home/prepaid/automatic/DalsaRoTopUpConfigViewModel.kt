/*
 * Runs a screen for setting up automatic prepaid top-ups by sending actions through the dispatcher
 * and watching the user and prepaid-balance stores. setup clears earlier top-up state, makes sure
 * accounts are loaded, then merges both stores' states into view data for viewLiveData. When
 * accounts finish loading successfully, payment methods are requested for the chosen product.
 * addAutomaticTopUp sends the request and copies the store's modify-task progress into its own
 * LiveData until that task ends.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid.automatic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.dalsaro.ModifyTopUpResourceMapper
import app.balances.effects.AutomaticTopUpRequest
import app.balances.effects.PrepaidBalanceState
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.combineFlow
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import app.dispatch.takeUntil

import com.miletec.apps.domain.balances.AddAutomaticTopUpAction
import com.miletec.apps.domain.balances.ClearAutomaticTopUpAction
import com.miletec.apps.domain.balances.GetPaymentMethodsAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.balances.RecurringRechargeType
import com.miletec.apps.network.user.productSubscriptionIdMap
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.base.BaseViewModel

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

import mini.Resource

import ui.products.ProductDescription

class DalsaRoTopUpConfigViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore
) : BaseViewModel<Resource<DalsaRoTopUpConfigViewData>>() {

    /**
     * Written only by the collector that addAutomaticTopUp starts, so it stays empty until a
     * top-up has been submitted.
     */
    private val _addAutomaticTopUpLiveData = MutableLiveData<Resource<ModifyTopUpResourceMapper>>()
    val addAutomaticTopUpLiveData: LiveData<Resource<ModifyTopUpResourceMapper>>
        get() = _addAutomaticTopUpLiveData

    /**
     * Does nothing when no account is loaded; productId must be a key of the account's
     * subscription map, or the !! throws.
     */
    private fun getPaymentMethods(productId: String) {
        userStore.state.account?.let { account: UserAccounts.Account ->
            val accountId = account.accountId
            val subscriptionId = account.subscriptions.productSubscriptionIdMap[productId]!!
            dispatcher.dispatchOnUi(GetPaymentMethodsAction(ProductDescription(accountId, subscriptionId, productId)))
        }
    }

    /**
     * Each call starts its own collector, which stops once the mapped task becomes terminal, so
     * repeated submissions do not pile up lasting collectors.
     */
    fun addAutomaticTopUp(automaticTopUpRequest: AutomaticTopUpRequest) {
        dispatcher.dispatchOnUi(AddAutomaticTopUpAction(automaticTopUpRequest))
        launchOnUi(
            prepaidBalanceStore.flow()
                .select { state: PrepaidBalanceState -> ModifyTopUpResourceMapper.typeConversions(state.modifyAutomaticTopUpTask) }
                .takeUntil { it.isTerminal }
                .onEach { _addAutomaticTopUpLiveData.value = it }
        )
    }

    /**
     * Accounts are fetched only when absent, but the collector runs in both cases: it waits for a
     * terminal accounts resource and requests payment methods only on success, so a failed load
     * never asks for payment methods.
     */
    fun loadData(productId: String) {
        if (userStore.state.accounts == null) {
            dispatcher.dispatchOnUi(LoadAccountsAction)
        }
        val accountsFlow = userStore.flow()
            .select { state: UserState -> state.accountsResource }
        launchOnUi(
            accountsFlow
                .filter { it.isTerminal }
                .takeUntil { it.isTerminal }
                .onEach {
                    if (it.isSuccess) getPaymentMethods(productId)
                }
        )
    }

    fun setup(type: RecurringRechargeType, productId: String) {
        // Clearing comes first so a result from an earlier top-up is not shown on the new screen.
        clearAutomaticTopUpState()
        loadData(productId)
        val sources = SourceList<Any>()
        sources.sources.add(userStore to { userStore.state })
        sources.sources.add(prepaidBalanceStore to { prepaidBalanceStore.state })
        // States arrive in the order the stores were added: user first, balance second
        launchOnUi(
            sources.combineFlow(true)
                .select { states: List<Any?> ->
                    val user = states[0] as UserState
                    // The fixed indexes depend on the order in which the two sources were added
                    // above.
                    val balance = states[1] as PrepaidBalanceState
                    DalsaRoTopUpConfigViewData.combineTasks(
                        type,
                        user.accountsResource,
                        balance.paymentMethodsTask,
                        balance.paymentMethods
                    )
                }
                .onEach { viewLiveData.value = it }
        )
    }

    private fun clearAutomaticTopUpState() {
        dispatcher.dispatchOnUi(ClearAutomaticTopUpAction)
    }
}
