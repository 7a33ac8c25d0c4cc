/*
 * Loads and watches the daily consumption of one product. Accounts are fetched if absent, and the
 * detailed consumption load is dispatched once the accounts task ends in success. The user and
 * consumption store states are combined into one result that is posted to the view. setup starts
 * both the loading and the combined observation, and the two stores are read by their position in
 * the source list.
 */
package com.miletec.apps.ui.ralsarex.dailyconsumption

import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadDetailedConsumptionAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.consumption.ConsumptionState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.combinedFlow
import dispatch.conditionalFlow
import dispatch.mapFlow
import dispatch.stateFlow
import flows.onEachValue
import mini.Resource
import app.contract.UserState

class DailyConsumptionViewModel(
    val dispatcher: Dispatcher,
    val consumptionStore: ConsumptionStore,
    val userStore: UserStore
) : BaseViewModel<Resource<DailyConsumptionResult>>() {

    fun loadData(accountId: String, subscriptionId: String, productId: String) {

        // Accounts are requested only when none are held yet; otherwise the flow below picks up
        // the existing accounts task.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        // Emits until the accounts request reaches a terminal state
        val firstEmitLiveData = userStore
                .stateFlow()
                .mapFlow { it.accountsTask }
                .conditionalFlow { it.isTerminal }

        launchOnUi(firstEmitLiveData.onEachValue {

            // A failed accounts task dispatches nothing here; the failure still reaches the view
            // through the combined flow in setup. userType!! throws if userType is null at this
            // point.
            if (it.isSuccess) {
                dispatchOnUi(
                        dispatcher,
                        LoadDetailedConsumptionAction(
                                userStore.state.userType!!,
                                accountId,
                                subscriptionId,
                                productId
                        )
                )
            }
        })
    }

    fun setup(
            accountId: String,
            subscriptionId: String,
            productId: String
    ) {

        loadData(accountId, subscriptionId, productId)

        // Insertion order fixes the indices read below: the user state is at 0 and the consumption
        // state is at 1.
        val sourceList = SourceList<Any>()
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(consumptionStore to { consumptionStore.state })

        launchOnUi(
            sourceList
                .combinedFlow(true)
                .mapFlow { states ->
                    val userState = states[0] as UserState
                    val consumptionState = states[1] as ConsumptionState

                    val resource = userState
                        .accountsTask

                    // Falls back to Resource.d() while no task for productId has been recorded.
                    val taskResult = consumptionState
                        .detailedConsumptionTaskMap[productId]
                        ?: Resource.d()

                    // Both task states are merged into one result on every combined emission.
                    DailyConsumptionResult.combine(resource, taskResult)
                }
                .onEachValue { dailyConsumptionResult ->
                    viewLiveData.postValue(dailyConsumptionResult)
                }
        )
    }
}
