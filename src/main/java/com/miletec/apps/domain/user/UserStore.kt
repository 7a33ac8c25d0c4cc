/*
 * Holds the user's session state and updates it in response to dispatched actions, starting from a
 * username read from the controller's getSelectedId. Request handlers share one pattern: return
 * early if the matching task is loading, replace that task with Resource.f(), and pass the
 * action's values to a SessionCallbacks method. Completion handlers copy the action's result task
 * and data into state. WipeUserAction resets the state and calls the controller's cancelJobs and
 * reset.
 */
package com.miletec.apps.domain.user

import com.miletec.apps.domain.authn.LoginUserCompletedAction
import com.miletec.apps.domain.debt.DebtLoadedAction
import com.miletec.apps.domain.debt.LoadDebtAction
import app.contract.SessionCallbacks
import app.contract.UserState
import app.dispatch.BaseStore
import mini.Resource
import session.WipeUserAction

/**
 * Every handler reads and writes the single inherited state and never touches it directly, only
 * through setState.
 */
class UserStore(private val userController: SessionCallbacks) : BaseStore<UserState>() {

  override fun initialState(): UserState = UserState(
    username = userController.getSelectedId(),
  )

  fun onLoadAccounts(action: LoadAccountsAction) {
    // While the accounts task is loading, this returns with no state change and no controller
    // call, so repeated requests start nothing new.
    if (state.accountsTask.isLoading) return

    setState(
      state.copy(
        accountsTask = Resource.f(),
      )
    )

    userController.dismiss()
  }

  fun onAccountsLoaded(action: AccountsLoadedAction) {
    // User and account fields come through safe calls, so null accounts sets userId, userInfoId
    // and accounts to null, while the other fields still come from the action.
    setState(
      state.copy(
        userId = action.accounts?.userId,
        userInfoId = action.accounts?.userInfoId,
        segment = action.segment,
        userType = action.userType,
        accounts = action.accounts?.accounts,
        accountsTask = action.task,
        selectedAccountId = action.selectedAccountId,
        userDetails = action.userDetails,
      )
    )
  }

  fun onOtpActivationRequest(action: OtpActivationRequestAction) {
    if (state.otpActivationTask.isLoading) return

    // Unlike the other request handlers, this one calls the controller before it updates the task.
    userController.sendNotice(
      action.userId,
      action.userLogin,
    )

    setState(
      state.copy(
        otpActivationTask = Resource.f(),
      )
    )
  }

  fun onOtpActivationRequestCompleted(action: OtpActivationRequestCompletedAction) {
    setState(
      state.copy(
        otpActivationTask = action.task,
      )
    )
  }

  fun onWipeUser(action: WipeUserAction) {
    // Uses UserState() rather than initialState(), so getSelectedId is not read again and username
    // takes the UserState default.
    setState(UserState())

    userController.cancelJobs()
    userController.reset()
  }

  fun onLoginUserCompleted(action: LoginUserCompletedAction) {
    // A login task that did not succeed leaves the state and the controller selection unchanged.
    if (action.loginTask.isSuccess) {
      setState(
        state.copy(
          username = action.username,
        )
      )

      userController.selectItem(action.username)
    }
  }

  fun onBankAccountChanged(action: BankAccountChangedAction) {
    // Replaces the whole task map with the action's map, keeping no earlier entries.
    setState(
      state.copy(
        userDetails = action.newUserDetails,
        bankAccountTasks = action.resultTaskMap,
      )
    )
  }

  fun onChangeBankAccount(action: ChangeBankAccountAction) {
    // One loading account blocks the whole change; with an empty map, any is false and the change
    // goes ahead.
    if (state.bankAccountTasks.values.any { it.isLoading }) return

    // Builds one entry per id; duplicate ids collapse, so ids a, b, a give two keys, a and b.
    val loadingTaskMap = action.accountsIds.associateWith {
      Resource.f<Unit>()
    }

    // Replaces the previous map, so results for accounts outside this request are dropped.
    setState(
      state.copy(
        bankAccountTasks = loadingTaskMap,
      )
    )

    userController.updateUserDetails(
      action.accountsIds,
      action.iban,
      action.userDetails,
      action.buttonText,
    )
  }

  fun onLoadDebt(action: LoadDebtAction) {
    if (state.debtTask.isLoading) return

    setState(
      state.copy(
        debtTask = Resource.f(),
      )
    )

    userController.removeEntry(action.userId)
  }

  fun onDebtLoaded(action: DebtLoadedAction) {
    setState(
      state.copy(
        debt = action.debt,
        debtTask = action.task,
      )
    )
  }

  fun onSelectAccountId(action: SelectAccountIdAction) {
    // Returns with no change when accounts is null or holds no entry with this id.
    state.accounts?.firstOrNull {
      it.accountId == action.accountId
    } ?: return

    // Throws if userId is null even though a matching account was found.
    userController.addItem(state.userId!!, action.accountId)

    setState(
      state.copy(
        selectedAccountId = action.accountId,
      )
    )
  }

  fun onPasswordResetCompleted(action: PasswordResetCompletedAction) {
    setState(
      state.copy(
        resetPasswordTask = action.resetTask,
      )
    )
  }

  fun onResetPassword(action: ResetPasswordAction) {
    if (state.resetPasswordTask.isLoading) return

    setState(
      state.copy(
        resetPasswordTask = Resource.f(),
      )
    )

    userController.showMessage(action.userLogin)
  }

  fun onChangePasswordCompleted(action: ChangePasswordCompletedAction) {
    setState(
      state.copy(
        changePasswordTask = action.changePasswordTask,
      )
    )
  }

  fun onChangePassword(action: ChangePasswordAction) {
    // Shares changePasswordTask with the token variant, so either request blocks the other while
    // loading.
    if (state.changePasswordTask.isLoading) return

    setState(
      state.copy(
        changePasswordTask = Resource.f(),
      )
    )

    userController.saveSetting(action.oldPassword, action.newPassword)
  }

  fun onChangePasswordWithToken(action: ChangePasswordWithTokenAction) {
    if (state.changePasswordTask.isLoading) return

    setState(
      state.copy(
        changePasswordTask = Resource.f(),
      )
    )

    userController.updateItem(action.userIdentificationToken, action.newPassword)
  }

  fun onGetUsernameWithToken(action: GetUsernameWithTokenAction) {
    // A completed lookup later overwrites username, including the value set at login.
    if (state.usernameTask.isLoading) return

    setState(
      state.copy(
        usernameTask = Resource.f(),
      )
    )

    userController.removeItem(action.userIdentificationToken)
  }

  fun onGetUsernameWithTokenComplete(action: GetUsernameWithTokenCompleteAction) {
    setState(
      state.copy(
        username = action.username,
        usernameTask = action.task,
      )
    )
  }
}
