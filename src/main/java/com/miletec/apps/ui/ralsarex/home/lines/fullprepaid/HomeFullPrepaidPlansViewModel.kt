/*
 * Connects one product's plan loading to the view. setup dispatches a LoadPlanAction, then
 * observes prepaidBalanceStore. Each emitted state is mapped through createPlansResource for that
 * productId and passed to viewLiveData. loadPlan dispatches the same action again on its own, and
 * the observation started in setup picks up the resulting state.
 */
package com.miletec.apps.ui.ralsarex.home.lines.fullprepaid

import com.miletec.apps.domain.balances.LoadPlanAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.d
import app.dispatch.e
import app.dispatch.Dispatcher
import mini.Resource
import kotlinx.coroutines.flow.onEach

class HomeFullPrepaidPlansViewModel(
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HomeFullPrepaidPlansViewData>>() {

    fun setup(accountId: String, subscriptionId: String, productId: String) {
        // The load is dispatched before the store is observed.
        loadPlan(accountId, subscriptionId, productId)

        val launcher = prepaidBalanceStore
            .d()
            .e {
                HomeFullPrepaidPlansViewData.createPlansResource(
                    productId = productId,
                    plansMap = it.plansMap,
                    plansTaskMap = it.plansTaskMap
                )
            }
            .onEach { viewLiveData.p(it) }

        launchOnUi(launcher)
    }

    /**
     * This only sends the action; its outcome reaches the view through the flow launched in setup.
     */
    fun loadPlan(accountId: String, subscriptionId: String, productId: String) {
        dispatchOnUi(dispatcher, LoadPlanAction(accountId, subscriptionId, productId))
    }
}
