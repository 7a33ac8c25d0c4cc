/*
 * Holds bonus state for each product. bonusMap keeps the bonus lists, stateBonusTaskMap keeps the
 * activate or cancel task for each ProductBonusId, and loadBonusTaskMap keeps the load task for
 * each productId. Request handlers mark their task as loading and then call the repository. The
 * matching completion handlers store the returned task and patch the list. The lists must be
 * loaded before any activate or cancel completes, or the `!!` lookups throw.
 */
package com.miletec.apps.domain.bonus

import app.bonus.BonusRepository
import app.bonus.BonusState
import app.bonus.ProductBonusId
import app.dispatch.BaseStore
import app.util.plus
import app.util.plusIfNotNull
import com.miletec.apps.network.bonus.Bonus
import mini.Resource
import session.Account
import session.WipeUserAction

class BonusStore(
    private val bonusController: BonusRepository,
) : BaseStore<BonusState>() {

    /**
     * Both wipe handlers go back to the initial state and cancel the repository's pending jobs.
     */
    fun onWipeCurrentAccount(action: Account) {
        state = initialState()
        bonusController.cancelJobs()
    }

    fun onWipeCurrentUser(action: WipeUserAction) {
        state = initialState()
        bonusController.cancelJobs()
    }

    fun activateBonus(action: ActivateBonusAction) {
        val bonusId = ProductBonusId(
            action.productId,
            action.bonus.id
        )
        val bonusTask = state.stateBonusTaskMap[bonusId]
        // A request for a bonus that is still loading is ignored. A missing entry means no request
        // yet, so the call goes ahead.
        if (bonusTask?.isLoading == true) {
            return
        }
        // Marked as loading before the repository call, so a repeat action sent during the call
        // hits the guard above.
        state = state.copy(
            stateBonusTaskMap = state.stateBonusTaskMap.plus(bonusId, Resource.loading())
        )
        bonusController.activateBonus(
            subscriptionId = action.subscriptionId,
            productBonusId = bonusId,
            bonus = action.bonus,
            position = action.position
        )
    }

    fun bonusAdded(action: ActivateBonusCompletedAction) {
        val productBonusId = ProductBonusId(
            action.productId,
            action.bonus.id,
        )
        val stateBonusTaskListMap = state.stateBonusTaskMap.plus(
            productBonusId,
            action.task
        )

        // Throws if this product's list was never loaded.
        val listBonusOfProduct = state.bonusMap[action.productId]!!
        val bonusList = listBonusOfProduct.toMutableList()
        // Finds the first bonus with this id that is still INACTIVE. For example, with [A
        // INACTIVE, B ACTIVE] and an activated A, index 0 is replaced. Throws if no such bonus
        // exists.
        val index = bonusList.indexOf(
            bonusList.firstOrNull { bonus ->
                bonus.id == action.bonus.id && bonus.status == Bonus.BonusStatus.INACTIVE
            }!!
        )
        // Changes a copy, so the list in the current state is never mutated.
        bonusList[index] = action.bonus
        val newListBonusOfProductMap = state.bonusMap.plus(
            action.productId,
            bonusList
        )
        state = state.copy(
            bonusMap = newListBonusOfProductMap,
            stateBonusTaskMap = stateBonusTaskListMap,
        )
    }

    fun cancelBonus(action: CancelBonusAction) {
        val bonusId = ProductBonusId(
            action.productId,
            action.bonus.id
        )
        val bonus = state.stateBonusTaskMap[bonusId]
        if (bonus?.isLoading == true) {
            return
        }
        // Uses the same loading guard and marking order as activateBonus.
        state = state.copy(
            stateBonusTaskMap = state.stateBonusTaskMap.plus(bonusId, Resource.loading())
        )
        bonusController.cancelBonus(
            subscriptionId = action.subscriptionId,
            productBonusId = bonusId,
            bonus = action.bonus,
            position = action.position
        )
    }

    fun bonusCancelled(action: CancelBonusCompletedAction) {
        val productBonusId = ProductBonusId(
            action.productId,
            action.bonus.id
        )
        val stateBonusTaskListMap = state.stateBonusTaskMap.plus(
            productBonusId,
            action.task
        )

        val listBonusOfProduct = state.bonusMap[action.productId]!!
        val bonusList = listBonusOfProduct.toMutableList()
        // The reverse of bonusAdded: only an ACTIVE bonus with this id can be replaced by the
        // cancelled one.
        val index = bonusList.indexOf(
            bonusList.firstOrNull { bonus ->
                bonus.id == action.bonus.id && bonus.status == Bonus.BonusStatus.ACTIVE
            }!!
        )
        bonusList[index] = action.bonus
        val newListBonusOfProductMap = state.bonusMap.plus(
            action.productId,
            bonusList
        )
        state = state.copy(
            bonusMap = newListBonusOfProductMap,
            stateBonusTaskMap = stateBonusTaskListMap,
        )
    }

    fun loadBonus(action: LoadBonusesAction) {
        val bonusTask = state.loadBonusTaskMap[action.productId]
        // Loads are de-duplicated per product, not per bonus.
        if (bonusTask?.isLoading == true) {
            return
        }
        state = state.copy(
            loadBonusTaskMap = state.loadBonusTaskMap.plus(action.productId, Resource.loading())
        )
        bonusController.loadBonuses(
            subscriptionId = action.subscriptionId,
            productId = action.productId
        )

    }

    fun bonusLoaded(action: BonusesLoadedAction) {
        // The load task is recorded whether the request succeeded or failed, which clears the
        // loading guard in loadBonus.
        state = state.copy(
            bonusMap = state.bonusMap.plusIfNotNull(action.productId, action.bonusList),
            loadBonusTaskMap = state.loadBonusTaskMap.plus(
                action.productId,
                action.task
            )
        )
    }
}
