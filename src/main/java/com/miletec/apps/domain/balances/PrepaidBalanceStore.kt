/*
 * Updates the prepaid balance state as actions arrive, and sends every remote request through
 * prepaidBalanceController. Each request handler checks its own task and returns early while that
 * task reports isLoading. Otherwise it calls the controller and sets that task to Resource.f().
 * The matching completion handler copies the action's task and data into state, and the clear
 * handlers put Resource.d() back. The productDescription field is set by getPaymentMethods, and
 * the payment, rename, delete and automatic top-up calls read it from state afterwards.
 */
package com.miletec.apps.domain.balances

import app.dispatch.BaseStore
import mini.Resource
import app.balances.effects.PrepaidBalanceState
import app.balances.effects.PrepaidBalanceView
import session.Account
import session.WipeUserAction
import app.util.plus
import app.util.plusIfNotNull

class PrepaidBalanceStore(
  private val prepaidBalanceController: PrepaidBalanceView,
) : BaseStore<PrepaidBalanceState>() {

  /**
   * Needs productDescription from an earlier getPaymentMethods, because the !! throws if it is
   * null; deletePaymentMethod returns early in that case instead.
   */
  fun addAutomaticTopUp(action: AddAutomaticTopUpAction) {
    if (state.modifyAutomaticTopUpTask.isLoading) return

    prepaidBalanceController.updateAutomaticTopUp(state.productDescription!!, action.automaticTopUpRequest)

    val assurance: PrepaidBalanceState = state.copy(
      modifyAutomaticTopUpTask = Resource.f()
    )
    setState(assurance)
  }

  fun automaticTopUpAdded(action: AddAutomaticTopUpCompletedAction) {
    // When the task is not a success, the previous automaticTopUpList is kept and only the task is
    // replaced.
    val assurance: PrepaidBalanceState = when {
      action.task.isSuccess -> state.copy(automaticTopUpList = action.automaticTopUpList, modifyAutomaticTopUpTask = action.task)
      else                  -> state.copy(modifyAutomaticTopUpTask = action.task)
    }
    setState(assurance)
  }

  fun automaticTopUpDeleted(action: DeleteAutomaticTopUpCompletedAction) {
    val assurance: PrepaidBalanceState = when {
      // A successful task needs a non-null list in the action, because the !! throws otherwise.
      action.task.isSuccess -> state.copy(automaticTopUpList = action.automaticTopUpList!!, modifyAutomaticTopUpTask = action.task)
      else                  -> state.copy(modifyAutomaticTopUpTask = action.task)
    }
    setState(assurance)
  }

  fun clearAutomaticTopUp(action: ClearAutomaticTopUpAction) {
    // Returns early when the task reports isIdle, so a repeated clear emits no new state.
    if (state.modifyAutomaticTopUpTask.isIdle) return

    val assurance: PrepaidBalanceState = state.copy(
      modifyAutomaticTopUpTask = Resource.d()
    )
    setState(assurance)
  }

  fun clearDeletePaymentMethod(action: ClearDeletePaymentMethodAction) {
    if (state.deletePaymentMethodTask.isIdle) return

    val assurance: PrepaidBalanceState = state.copy(
      deletePaymentMethodTask = Resource.d()
    )
    setState(assurance)
  }

  /**
   * This clear has no idle check, and it drops the payment response together with both payment
   * tasks.
   */
  fun clearPaymentResponse(action: ClearPaymentResponseAction) {
    val assurance: PrepaidBalanceState = state.copy(
      performPaymentTask = Resource.d(),
      paymentResponse = null,
      performAddPaymentDetailsTask = Resource.d()
    )
    setState(assurance)
  }

  fun clearRenamePaymentMethod(action: ClearRenamePaymentMethodAction) {
    if (state.renamePaymentMethodTask.isIdle) return

    val assurance: PrepaidBalanceState = state.copy(
      renamePaymentMethodTask = Resource.d()
    )

    setState(assurance)
  }

  fun deleteAutomaticTopUp(action: DeleteAutomaticTopUpAction) {
    // Add and delete share modifyAutomaticTopUpTask and the same guard, so while that task is
    // loading neither request is sent.
    if (state.modifyAutomaticTopUpTask.isLoading) return

    prepaidBalanceController.cancelAutomaticTopUp(state.productDescription!!, action.automaticTopUpId)

    val assurance: PrepaidBalanceState = state.copy(
      modifyAutomaticTopUpTask = Resource.f()
    )
    setState(assurance)
  }

  fun deletePaymentMethod(action: DeletePaymentMethodAction) {
    // The null check comes before the !! below, so a missing productDescription makes this a no-op
    // instead of a crash.
    if (state.deletePaymentMethodTask.isLoading || state.productDescription == null) return

    prepaidBalanceController.deletePaymentMethod(state.productDescription!!, action.paymentMethodId)

    val assurance: PrepaidBalanceState = state.copy(
      deletePaymentMethodTask = Resource.f()
    )
    setState(assurance)
  }

  fun deletePaymentMethodCompleted(action: DeletePaymentMethodCompletedAction) {
    val assurance: PrepaidBalanceState = when {
      // On success, this repeats the controller call and the paymentMethodsTask update that
      // getPaymentMethods makes, but skips that method's isLoading guard.
      action.task.isSuccess -> {
        prepaidBalanceController.startAutomaticTopUp(state.productDescription!!)
        state.copy(paymentMethodsTask = Resource.f(), productDescription = state.productDescription, deletePaymentMethodTask = action.task)
      }
      else                  -> state.copy(deletePaymentMethodTask = action.task)
    }
    setState(assurance)
  }

  fun getPaymentMethods(action: GetPaymentMethodsAction) {
    if (state.paymentMethodsTask.isLoading) return

    // The productDescription comes from the action here and is stored; later handlers read the
    // stored copy.
    prepaidBalanceController.startAutomaticTopUp(action.productDescription)

    val assurance: PrepaidBalanceState = state.copy(
      paymentMethodsTask = Resource.f(),
      productDescription = action.productDescription
    )
    setState(assurance)
  }

  fun getPaymentMethodsCompleted(action: GetPaymentMethodsCompletedAction) {
    // Writes the action's list whatever the task outcome, unlike automaticTopUpAdded, which keeps
    // the old list on failure.
    val assurance: PrepaidBalanceState = state.copy(
      paymentMethods = action.paymentMethods,
      paymentMethodsTask = action.task
    )
    setState(assurance)
  }

  fun loadAutomaticTopUps(action: LoadAutomaticTopUpsAction) {
    // Also waits while an add or delete is loading, since those write automaticTopUpList too; it
    // uses the action's productDescription, not the stored one.
    if (state.automaticTopUpTask.isLoading || state.modifyAutomaticTopUpTask.isLoading) return

    prepaidBalanceController.getAutomaticTopUp(action.productDescription)

    val assurance: PrepaidBalanceState = state.copy(
      automaticTopUpTask = Resource.f()
    )
    setState(assurance)
  }

  fun automaticTopUpLoaded(action: LoadAutomaticTopUpsCompletedAction) {
    val assurance: PrepaidBalanceState = state.copy(
      automaticTopUpList = action.automaticTopUpList,
      automaticTopUpTask = action.task
    )
    setState(assurance)
  }

  fun loadPlan(action: LoadPlanAction) {
    // Tasks are kept per productId, so the guard only looks at this product. A load for "B" goes
    // ahead while "A" is loading, and a product with no entry yet (null) always proceeds.
    val plansTask = state.plansTaskMap[action.productId]
    if (plansTask != null && plansTask.isLoading) return

    val assurance: PrepaidBalanceState = state.copy(
      plansTaskMap = state.plansTaskMap.plus(action.productId, Resource.f())
    )
    setState(assurance)
    // The task entry is written before fetchPlan runs, so any loadPlan call made during the fetch
    // finds it in the guard.
    prepaidBalanceController.fetchPlan(action.accountId, action.subscriptionId, action.productId)
  }

  fun onPlanLoaded(action: PlanLoadedAction) {
    // The plan goes through plusIfNotNull, while the task goes through plus under the same
    // productId.
    val assurance: PrepaidBalanceState = state.copy(
      plansMap = state.plansMap.plusIfNotNull(action.productId, action.plan),
      plansTaskMap = state.plansTaskMap.plus(action.productId, action.task)
    )
    setState(assurance)
  }

  fun loadPrepaidBalance(action: LoadPrepaidBalanceAction) {
    val balanceTask = state.balanceTaskMap[action.productId]
    // This is the same per-product guard as in loadPlan, keyed on productId in balanceTaskMap.
    if (balanceTask != null && balanceTask.isLoading) return

    val assurance: PrepaidBalanceState = state.copy(
      balanceTaskMap = state.balanceTaskMap.plus(action.productId, Resource.f())
    )
    setState(assurance)

    // userType is passed straight to the controller; the store does not use it itself.
    prepaidBalanceController.fetchBalances(action.userType, action.accountId, action.subscriptionId, action.productId)
  }

  fun onPrepaidBalanceLoaded(action: PrepaidBalanceLoadedAction) {
    val assurance: PrepaidBalanceState = state.copy(
      balanceMap = state.balanceMap.plusIfNotNull(action.productId, action.balances),
      balanceTaskMap = state.balanceTaskMap.plus(action.productId, action.task)
    )
    setState(assurance)
  }

  fun onWipeCurrentAccount(action: Account) {
    // The state is reset before the controller's jobs are cancelled.
    setState(initialState())
    prepaidBalanceController.cancelJobs()
  }

  fun onWipeCurrentUser(action: WipeUserAction) {
    // This is the same reset as onWipeCurrentAccount, triggered by WipeUserAction.
    setState(initialState())
    prepaidBalanceController.cancelJobs()
  }

  fun performAddPaymentDetails(action: PerformAddPaymentDetailsAction) {
    if (state.performAddPaymentDetailsTask.isLoading || state.productDescription == null) return

    // Forwards the action's rechargeId and adyenActionData together with the stored
    // productDescription.
    prepaidBalanceController.handleAdyenAction(state.productDescription!!, action.rechargeId, action.adyenActionData)

    val assurance: PrepaidBalanceState = state.copy(
      performAddPaymentDetailsTask = Resource.f()
    )
    setState(assurance)
  }

  fun performPayment(action: PerformPaymentAction) {
    if (state.performPaymentTask.isLoading || state.productDescription == null) return

    prepaidBalanceController.performPayment(state.productDescription!!,
      action.returnUrl, action.paymentMethod, action.rechargeAmount, action.userSetStorePaymentMethod, action.shouldStoreRecurrentPaymentMethod)

    val assurance: PrepaidBalanceState = state.copy(
      performPaymentTask = Resource.f()
    )
    setState(assurance)
  }

  fun addPaymentDetailsCompleted(action: AddPaymentDetailsCompletedAction) {
    // Writes the same paymentResponse field as paymentCompleted, so whichever completion arrives
    // last is kept until clearPaymentResponse.
    val assurance: PrepaidBalanceState = state.copy(
      paymentResponse = action.paymentDetailsResponse,
      performAddPaymentDetailsTask = action.task
    )
    setState(assurance)
  }

  fun paymentCompleted(action: PaymentCompletedAction) {
    val assurance: PrepaidBalanceState = state.copy(
      performPaymentTask = action.task,
      paymentResponse = action.paymentResponse
    )
    setState(assurance)
  }

  fun renamePaymentMethod(action: RenamePaymentMethodAction) {
    if (state.renamePaymentMethodTask.isLoading || state.productDescription == null) return

    // The new name is only sent to the controller here; paymentMethods in state is not changed.
    prepaidBalanceController.renamePaymentMethod(
      state.productDescription!!,
      action.paymentMethodId,
      action.newName,
      action.returnUrl,
    )

    val assurance: PrepaidBalanceState = state.copy(
      renamePaymentMethodTask = Resource.f()
    )
    setState(assurance)
  }

  fun renamePaymentMethodCompleted(action: RenamePaymentMethodCompletedAction) {
    // Only the task is stored; nothing else in state changes on completion.
    val assurance: PrepaidBalanceState = state.copy(
      renamePaymentMethodTask = action.task
    )
    setState(assurance)
  }
}
