/*
 * Holds ConsumptionState, whose maps are keyed by productId, and updates it from consumption
 * actions. Load actions mark that product's task as loading and then call consumptionController.
 * Loaded actions store the returned data together with its task in one copy. Both wipe actions
 * reset the state and cancel the controller's jobs.
 */
package com.miletec.apps.domain.consumption

import app.consumption.ConsumptionListener
import app.consumption.ConsumptionState
import app.dispatch.BaseStore
import mini.Resource
import session.Account
import session.WipeUserAction
import app.util.plus
import app.util.plusIfNotNull

class ConsumptionStore(
    private val consumptionController: ConsumptionListener
) :
        BaseStore<ConsumptionState>() {

    /**
     * Updates the consumption list, cost list and task for action.productId in a single setState,
     * so the data and its task change together.
     */
    fun consumptionLoaded(action: ConsumptionSummaryLoadedAction) {
        setState(
            state.copy(
                consumptionMap = state.consumptionMap.plusIfNotNull(
                    action.productId,
                    action.consumptionList
                ),
                costMap = state.costMap.plusIfNotNull(action.productId, action.costList),
                consumptionTaskMap = state.consumptionTaskMap.plusIfNotNull(
                    action.productId,
                    action.task
                )
            )
        )
    }

    fun detailedConsumptionLoaded(action: DetailedConsumptionLoadedAction) {
        setState(
            state.copy(
                detailedConsumptionMap = state.detailedConsumptionMap.plusIfNotNull(
                    action.productId,
                    action.consumptionListNetwork
                ),
                detailedConsumptionTaskMap = state.detailedConsumptionTaskMap.plusIfNotNull(
                    action.productId,
                    action.task
                )
            )
        )
    }

    /**
     * Ignores the request while this product's summary is still loading. Because the task is
     * marked loading before the controller call, a repeat request made in the meantime is stopped
     * by this check; other products load independently.
     */
    fun loadConsumption(action: LoadConsumptionSummaryAction) {
        if (state.consumptionTaskMap[action.productId]?.isLoading == true) {
            return
        }
        setState(
            state.copy(
                consumptionTaskMap = state.consumptionTaskMap.plus(action.productId, Resource.loading())
            )
        )
        consumptionController.onLoginResult(action.subscriptionId, action.productId)
    }

    /**
     * Guarded per product in the same way, using the detailed task map; passes the user type and
     * the account and subscription ids.
     */
    fun loadDetailedConsumption(action: LoadDetailedConsumptionAction) {
        if (state.detailedConsumptionTaskMap[action.productId]?.isLoading == true) {
            return
        }
        setState(
            state.copy(
                detailedConsumptionTaskMap = state.detailedConsumptionTaskMap.plus(action.productId, Resource.loading())
            )
        )
        consumptionController.onAccountAdded(
            action.userType, action.accountId, action.subscriptionId, action.productId
        )
    }

    /**
     * The state is reset before jobs are cancelled; both wipe handlers ignore the contents of
     * their action.
     */
    fun onWipeCurrentAccount(action: Account) {
        setState(initialState())
        consumptionController.cancelJobs()
    }

    fun onWipeCurrentUser(action: WipeUserAction) {
        setState(initialState())
        consumptionController.cancelJobs()
    }

}
