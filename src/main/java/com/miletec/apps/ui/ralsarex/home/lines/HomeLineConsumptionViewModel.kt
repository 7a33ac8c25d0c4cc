/*
 * Requests the consumption summary and, when asked, the prepaid balance for one product, then
 * turns both stores' task states into one view data resource for the view. setup dispatches the
 * loads before it builds its sources, then combines the consumption and balance sources in that
 * fixed order and maps each combined result. The data itself is read from the stores at mapping
 * time, not from the combined values.
 */
package com.miletec.apps.ui.ralsarex.home.lines

import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.findMainBalance
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import dispatch.mapResources
import flows.onEachItem
import mini.Resource

class HomeLineConsumptionViewModel(
    val dispatcher: Dispatcher,
    val consumptionStore: ConsumptionStore,
    val prepaidBalanceStore: PrepaidBalanceStore,
    val userStore: UserStore
) : BaseViewModel<Resource<HomeLineConsumptionViewData>>() {

    fun loadConsumptions(subscriptionId: String, productId: String, loadPrepaid: Boolean) {
        dispatchOnUi(dispatcher, LoadConsumptionSummaryAction(subscriptionId, productId))
        if (loadPrepaid) {
            // Both the account and the user type are force-unwrapped, so calling with loadPrepaid
            // true before the user store holds them throws a NullPointerException.
            val user = userStore.state.account!!
            dispatchOnUi(
                dispatcher,
                LoadPrepaidBalanceAction(
                    userStore.state.userType!!,
                    user.accountId,
                    subscriptionId,
                    productId,
                )
            )
        }
    }

    fun setup(subscriptionId: String, productId: String, loadPrepaid: Boolean) {
        loadConsumptions(subscriptionId, productId, loadPrepaid)

        // Consumption task first, prepaid balance task second
        val sources = SourceList().apply {
            sources().add(
                consumptionStore to {
                    // When the map has no task for productId yet, the source yields Resource.d()
                    // instead of null.
                    consumptionStore.state.consumptionTaskMap[productId] ?: Resource.d()
                }
            )

            sources().add(
                prepaidBalanceStore to {
                    // With loadPrepaid false, this source never reads the balance store and always
                    // yields Resource.h(), matching the skipped balance dispatch.
                    if (loadPrepaid) {
                        prepaidBalanceStore.state.balanceTaskMap[productId] ?: Resource.d()
                    } else Resource.h()
                }
            )
        }

        // The destructuring below takes the first combined value as the consumption task and the
        // second as the balance task, so reordering the sources swaps them.
        launchOnUi(sources
            .combine(resultOnly = true)
            .mapResources { (consumptionTask, balanceTask) ->
                val consumptions = consumptionStore.state.consumptionMap[productId]
                val balances = prepaidBalanceStore.state.balanceMap[productId]
                // A missing balance entry leaves mainBalance null, and buildViewData receives that
                // null.
                val mainBalance = balances?.findMainBalance()
                HomeLineConsumptionViewData.buildViewData(
                    consumptionTask as Resource<*>,
                    consumptions,
                    balanceTask as Resource<*>,
                    mainBalance
                )
            }
            .onEachItem {
                viewLiveData.p(it)
            })


    }

}
