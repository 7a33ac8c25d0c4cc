/*
 * Builds one model per line from its consumption summary and, for prepaid lines, its prepaid
 * balance. setup dispatches the loads first. It then registers the consumption source and the
 * balance source, in that order, so the select step can read them by index. Each combined emission
 * also reads the raw consumptions and balance for productId from store state, and
 * LineConsumptionModel.from merges all four values before viewLiveData receives the result.
 */
package com.miletec.apps.ui.home.home.lines

import balance.mainBalance
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import flux.combinedFlow
import app.dispatch.select
import homemodel.LineConsumptionModel
import mini.Resource

class HomeLineConsumptionViewModel(
    val dispatcher: Dispatcher,
    val consumptionStore: ConsumptionStore,
    val prepaidBalanceStore: PrepaidBalanceStore,
    val userStore: UserStore
) : BaseViewModel<Resource<out LineConsumptionModel?>>() {

    fun loadConsumptions(subscriptionId: String, productId: String, isPrepaid: Boolean) {
        dispatchOnUi(dispatcher, LoadConsumptionSummaryAction(subscriptionId, productId))
        if(isPrepaid){
            // Prepaid lines require a selected account and a user type in user state; the non-null
            // assertions throw if either is missing.
            val accountId = userStore.state.selectedAccount()!!.accountId
            dispatchOnUi(dispatcher, LoadPrepaidBalanceAction(userStore.state.userType()!!, accountId, subscriptionId, productId))
        }

    }

    fun setup(subscriptionId: String, productId: String, isPrepaid: Boolean) {
        loadConsumptions(subscriptionId, productId, isPrepaid)
        launchOnUi(
            SourceList<() -> Resource<*>>().apply {
                entries().add(consumptionStore to { consumptionStore.state.consumptionResources()[productId] ?: Resource.d() })
                entries().add(
                    prepaidBalanceStore to {
                        // Non-prepaid lines never look up the balance map, so the second source
                        // yields Resource.h() instead of a store lookup.
                        if (isPrepaid) prepaidBalanceStore.state.balanceResources()[productId] ?: Resource.d() else Resource.h()
                    }
                )
            }
                .combinedFlow(true)
                // Resources arrive in the order the sources were added: consumption first, prepaid balance second
                .select { dataList ->
                    val consumptionSummary = dataList[0]
                    // The consumptions and the balance come from current store state rather than
                    // from the combined resources; a missing productId key gives null.
                    val consumptions: List<Consumption>? = consumptionStore.state.consumptions()[productId]
                    val balanceData = dataList[1]

                    val balance = prepaidBalanceStore.state.balances()[productId]?.let { mainBalance(it) }
                    LineConsumptionModel.from(consumptionSummary, consumptions, balanceData, balance)
                }
                .onEach { lineConsumptionModel ->
                    viewLiveData.n(lineConsumptionModel)
                }
        )
    }
}
