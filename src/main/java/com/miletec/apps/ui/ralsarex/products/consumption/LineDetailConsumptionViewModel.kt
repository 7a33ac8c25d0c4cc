/*
 * Drives the consumption detail of one line. setup dispatches the loads that line needs, then
 * combines four stores into a flow that rebuilds the view data on each change and posts it to
 * viewLiveData. Consumption and bonuses are always requested. The prepaid balance is requested and
 * watched only when the user's matching mobile line is prepaid. Each emission reads the load tasks
 * from the combined values but takes the loaded consumption, cost, bonus and balance data straight
 * from the stores' current state.
 */
package com.miletec.apps.ui.ralsarex.products.consumption

import app.settings.FeatureFlags
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.Store
import app.dispatch.combineSources
import app.dispatch.mapFlow
import streams.onEachValue
import app.contract.UserState
import app.widget.WidgetState
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.combineBalances
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.bonus.LoadBonusesAction
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.base.BaseTypedViewModel
import mini.Resource
import mini.Task

class LineDetailConsumptionViewModel(
        params: String,
        private val consumptionStore: ConsumptionStore,
        private val userStore: UserStore,
        private val bonusStore: BonusStore,
        private val prepaidBalanceStore: PrepaidBalanceStore,
        private val widgetStore: WidgetStore,
        private val dispatcher: Dispatcher,
) : BaseTypedViewModel<String, Resource<LineDetailConsumptionViewData>>(params) {

    /**
     * userHasPrepaidBalance is read once, so a line that is not prepaid keeps Resource.h as its
     * balance source even if the user state changes later, while isPrepaid below is worked out
     * again on each emission.
     */
    fun setup(subscriptionId: String, productId: String) {
        val userHasPrepaidBalance = userStore.state.hasPrepaidBalance(productId)
        if (userHasPrepaidBalance) {
            loadPrepaidBalance(userStore.state.account, subscriptionId, productId)
        }
        loadConsumptionAndBonuses(subscriptionId, productId)

        // The order of these entries must match the indices in mapFlow: 0 is consumption, 1 is
        // bonuses, 2 is balance and 3 is widget state, and reordering them breaks the casts. A
        // productId with no task yet maps to Resource.d().
        val sources = SourceList<Pair<Store<*>, () -> Any?>>().apply {
            sources.add(consumptionStore to { consumptionStore.state.consumptionTaskMap[productId] ?: Resource.d() })
            sources.add(bonusStore to { bonusStore.state.loadBonusTaskMap[productId] ?: Resource.d() })
            sources.add(prepaidBalanceStore to {
                val state = prepaidBalanceStore.state
                when {
                    userHasPrepaidBalance -> state.balanceTaskMap[productId] ?: Resource.d()
                    else -> Resource.h()
                }
            })
            sources.add(widgetStore to { widgetStore.state })
        }

        // combineSources is called with true. Each combined list becomes a view data resource
        // posted with postValue, which may be called off the main thread.
        val flow = combineSources(sources, true).mapFlow { values ->
            val consumptionSummaryTask = values[0] as Task
            val bonusesTask = values[1] as Task
            val balancesTask = values[2] as Task
            val widgetState = values[3] as WidgetState
            // These lookups are null for a productId missing from the maps; they are passed on as
            // they are, and balances is combined only when present.
            val consumptions = consumptionStore.state.consumptionMap[productId]
            val costs = consumptionStore.state.costMap[productId]
            val bonuses = bonusStore.state.bonusMap[productId]
            val balances = prepaidBalanceStore.state.balanceMap[productId]
            val userType = userStore.state.userType
            val account = userStore.state.account
            LineDetailConsumptionViewData.buildResource(
                    userType = userType,
                    crm = account?.crm,
                    // A line's product id is its phone number.
                    lineNumber = productId,
                    consumptionResources = listOf(consumptionSummaryTask, bonusesTask, balancesTask),
                    consumptionList = consumptions,
                    additionalCharges = costs,
                    bonuses = bonuses,
                    tariffsAccessLevel = FeatureFlags.tariffsAccessLevel(),
                    isWidgetEnabled = widgetState.launcherAllowsWidgetPinning,
                    isBonusWidgetEnabled = true,
                    isUsageWidgetEnabled = true,
                    isPrepaid = userStore.state.hasPrepaidBalance(productId),
                    balance = balances?.combineBalances(),
            )
        }.onEachValue { viewLiveData.postValue(it) }
        // Each setup call builds a new flow and passes it to launchOnUi, which starts it.
        launchOnUi(flow)
    }

    /**
     * Dispatches the consumption summary load and then the bonus load, both with the same
     * subscription and product ids that setup's sources read back by productId.
     */
    fun loadConsumptionAndBonuses(subscriptionId: String, productId: String) {
        // Load consumption
        dispatchOnUi(
            dispatcher,
            LoadConsumptionSummaryAction(
                subscriptionId = subscriptionId,
                productId = productId
            )
        )
        // Load bonuses
        dispatchOnUi(
            dispatcher,
            LoadBonusesAction(
                subscriptionId = subscriptionId,
                productId = productId
            )
        )
    }

    /**
     * Does nothing when account is null. Otherwise userStore's userType must be set, since the !!
     * throws on null, and setup only calls this for a prepaid line.
     */
    fun loadPrepaidBalance(account: UserAccounts.Account?, subscriptionId: String, productId: String) {
        account?.let {
            dispatchOnUi(
                dispatcher,
                LoadPrepaidBalanceAction(
                        userType = userStore.state.userType!!,
                        accountId = account.accountId,
                        subscriptionId = subscriptionId,
                        productId = productId
                )
            )
        }
    }
}

/** True when the selected account's mobile line with this product id is a prepaid one. */
private fun UserState.hasPrepaidBalance(productId: String): Boolean =
    account?.subscriptions?.mobile?.any { it.productId == productId && it.prepaid } == true
