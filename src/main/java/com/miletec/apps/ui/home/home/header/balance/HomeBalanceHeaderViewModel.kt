/*
 * Drives the balance header. setup runs once, resolves which subscriptions to show and dispatches
 * one prepaid balance load per subscription. It then maps every PrepaidBalanceStore emission into
 * a BalanceUiModel for viewLiveData.n. The resolved list is kept in a field so loadBalances can
 * re-dispatch the same loads later.
 */
package com.miletec.apps.ui.home.home.header.balance

import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import flux.FlowOperators
import subscriptions.ActiveSubscription
import mini.Resource
import balance.BalanceUiModel
import flows.FlowLauncher

class HomeBalanceHeaderViewModel(
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<BalanceUiModel>>() {

    /**
     * Null until setup runs; while null, loadBalances dispatches nothing.
     */
    private var balanceProductDescriptions: List<ActiveSubscription>? = null
    private var isConfigured = false

    fun loadBalances() {
        balanceProductDescriptions?.forEach {
            dispatchOnUi(
                dispatcher, LoadPrepaidBalanceAction(
                    userStore.state.userType()!!,
                    it.accountId,
                    it.productId,
                    it.subscriptionId
                )
            )
        }
    }

    fun setup(subscriptionId: String? = null, productId: String? = null) {
        // Later calls return here, so ids passed afterwards are ignored and no second collector is
        // launched.
        if (isConfigured) return
        isConfigured = true

        val account = userStore.state.account()
        balanceProductDescriptions = if (account != null) {
            // A single subscription is targeted only when both ids are given. With just one of
            // them, for example a productId with a null subscriptionId, every active mobile
            // subscription of the account is used.
            if (subscriptionId != null && productId != null) {
                listOf(ActiveSubscription(account.accountId, subscriptionId, productId))
            } else {
                account.subscriptions.mobile.filter { it.isActive }.map { ActiveSubscription(account.accountId, it.subscriptionId, it.productId) }
            }
        } else {
            // With no account the list is empty, so no loads are dispatched.
            listOf()
        }

        loadBalances()

        launchOnUi(
            FlowLauncher.onEach(
                // Each emission rebuilds the model from the store's current state
                FlowOperators.map(FlowOperators.asFlow(prepaidBalanceStore)) {
                    // The list is non-null here because setup assigns it before launching this
                    // collector.
                    BalanceUiModel.from(balanceProductDescriptions!!, prepaidBalanceStore.state.balances(), prepaidBalanceStore.state.balanceTasks())
                },
                viewLiveData::n
            )
        )
    }
}
