/*
 * Drives the recent activity screen for one product. Calling setup dispatches a detailed
 * consumption load and then observes the consumption store. On each store emission, the entries
 * for the product are rebuilt into RecentActivityViewData and pushed to viewLiveData. Nothing is
 * loaded or observed until setup is called.
 */
package com.miletec.apps.ui.ralsarex.plans.recentactivity

import app.dispatch.Dispatcher
import app.dispatch.select
import kotlinx.coroutines.flow.onEach
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadDetailedConsumptionAction
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource

class RecentActivityViewModel(
    val dispatcher: Dispatcher,
    val consumptionStore: ConsumptionStore,
) : BaseViewModel<Resource<RecentActivityViewData>>() {
    fun setup(
        userType: UserAccounts.UserType,
        accountId: String,
        subscriptionId: String,
        productId: String
    ) {
        // The load action is dispatched before the store subscription starts.
        loadData(
            userType = userType,
            accountId = accountId,
            subscriptionId = subscriptionId,
            productId = productId,
        )
        launchOnUi(
            consumptionStore.flow().select {
                // A product with no task entry yet is treated as idle, which the view data maps to
                // empty. A missing consumption list becomes an empty list.
                RecentActivityViewData.create(
                    accountId = accountId,
                    subscriptionId = subscriptionId,
                    productId = productId,
                    dailyConsumptionTask = it.detailedConsumptionTaskMap[productId] ?: Resource.idle<Unit>(),
                    detailedConsumptions = it.detailedConsumptionMap[productId].orEmpty(),
                )
            }.onEach { viewLiveData.setValue(it) }
        )
    }

    /**
     * Wraps the four identifiers into a single LoadDetailedConsumptionAction dispatched on the UI
     * scope.
     */
    private fun loadData(
        userType: UserAccounts.UserType,
        accountId: String,
        subscriptionId: String,
        productId: String
    ) {
        dispatchOnUi(
            dispatcher = dispatcher,
            action = LoadDetailedConsumptionAction(
                userType = userType,
                accountId = accountId,
                subscriptionId = subscriptionId,
                productId = productId,
            )
        )
    }
}
