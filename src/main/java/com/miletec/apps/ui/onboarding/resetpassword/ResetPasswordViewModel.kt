/*
 * Runs a password change either with an old password or with an identification token, then logs
 * the user in with the new password. changePassword validates the input and picks one of the two
 * paths. Each path dispatches its change action, starts a merged listener that pushes a combined
 * ResetPasswordState to viewLiveData, and watches the change-password state until it ends. If that
 * state succeeds, it dispatches a login with the new password. The token path also logs out any
 * current session first and, after login, may load the accounts once.
 */
package com.miletec.apps.ui.onboarding.resetpassword

import ck.ResetPasswordState
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginUserWithoutDataWipeAction
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.authn.ResetLoginStateAction
import com.miletec.apps.domain.user.ChangePasswordAction
import com.miletec.apps.domain.user.ChangePasswordWithTokenAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.home.changepassword.PasswordMustChangeException
import com.miletec.apps.ui.home.changepassword.PasswordsNotTheSameException
import com.miletec.apps.ui.onboarding.login.InactiveUserException
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import kotlinx.coroutines.flow.flow
import dn.mergedFlow
import app.dispatch.select
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import mini.Resource
import oq.Logger

class ResetPasswordViewModel(
  private val dispatcher: Dispatcher,
  val userStore: UserStore,
  val authNStore: AuthNStore
) : BaseViewModel<Resource<ResetPasswordState>>() {

  /**
   * Old-password path: once the change-password state is terminal and successful, the user is
   * logged in with the new password. Failures reach the view only through startListeningStates.
   */
  private fun resetWithTemporalPassword(
    username: String,
    oldPassword: String,
    newPassword: String,
    buttonText: String
  ) {
    dispatchOnUi(dispatcher, ChangePasswordAction(oldPassword, newPassword, buttonText))
    startListeningStates()
    launchOnUi(
      userStore.flow()
        .select { it.changePasswordState }
        .takeUntil { it.isTerminal }
        .onEach {
          if (it.isSuccess) {
            dispatchOnUi(
              dispatcher,
              LoginUserWithoutDataWipeAction(username, newPassword)
            )
          }
        }
    )
  }

  private fun resetWithToken(
    username: String,
    newPassword: String,
    userIdentificationToken: String,
    buttonText: String
  ) {
    // An existing session is ended before the token change is dispatched; when nobody is logged
    // in, no logout is sent.
    if (authNStore.state.isLoggedIn) {
      dispatchOnUi(dispatcher, LogoutUserAction(null))
    }
    dispatchOnUi(
      dispatcher,
      ChangePasswordWithTokenAction(userIdentificationToken, newPassword, buttonText)
    )
    startListeningStates()
    launchOnUi(
      userStore.flow()
        .select { it.changePasswordState }
        .takeUntil { it.isTerminal }
        .onEach {
          if (it.isSuccess) {
            dispatchOnUi(
              dispatcher,
              LoginUserWithoutDataWipeAction(username, newPassword)
            ) {
              // Passed as the trailing block of the login dispatch, so the one-time account load
              // is set up only on a successful change.
              triggerAccountLoadOnLoginChanges()
            }
          }
        }
    )
  }

  /**
   * Indexes in select follow insertion order: 0 is the change-password state, 1 the login state, 2
   * the accounts state. Collection stops once the combined state is terminal.
   */
  private fun startListeningStates() {
    launchOnUi(
      SourceList<Resource<*>>().apply {
        sources
          .add(userStore to { userStore.state.changePasswordState })
        sources
          .add(authNStore to { authNStore.state.loginState })
        sources
          .add(userStore to { userStore.state.accountsState })
      }.mergedFlow(true)
        .select {
          ResetPasswordState.from(
            it[0],
            it[1],
            authNStore.state.session,
            it[2],
            userStore.state.accounts
          )
        }
        .takeUntil { it.isTerminal }
        .onEach {
          viewLiveData.n(it)
          // An InactiveUserException in the combined state triggers a logout, dispatched directly
          // rather than through dispatchOnUi.
          if (it.exceptionOrNull() is InactiveUserException) {
            dispatcher.dispatch(LogoutUserAction(null))
          }
        }
    )
  }

  private fun triggerAccountLoadOnLoginChanges() {
    // Does nothing when accounts are already present; otherwise it waits for the first successful
    // login state.
    if (userStore.state.accounts == null) {
      val loginFlow = authNStore.flow().select { it.loginState }
      // Loads the accounts once, on the first successful login state
      launchOnUi(
        loginFlow
          .filter { it.isSuccess }
          .take(1)
          .onEach {
            dispatchOnUi(dispatcher, LoadAccountsAction())
          }
      )
    }
  }

  fun changePassword(
    username: String,
    userIdentificationToken: String?,
    oldPassword: String?,
    newPassword: String,
    newPasswordRepeated: String,
    buttonText: String
  ) {

    // Token and old password exclude each other; passing both only logs and returns.
    if (oldPassword != null && userIdentificationToken != null) {
      Logger.log("You cannot pass both old password and token to reset password")
      return
    }

    val verifyWithOldPassword = oldPassword != null
    val verifyWithToken = userIdentificationToken != null

    // Checks run in order: mismatch, unchanged password, a change already loading (ignored
    // silently), then the path. With a token, oldPassword is null, and the non-null newPassword
    // never equals it, so the unchanged check passes. With neither value, nothing is dispatched.
    if (newPassword != newPasswordRepeated) {
      viewLiveData.n(Resource.b(PasswordsNotTheSameException))
    } else if (oldPassword == newPassword) {
      viewLiveData.n(Resource.b(PasswordMustChangeException))
    } else if (userStore.state.changePasswordState.isLoading) {
      return
    } else if (verifyWithOldPassword) {
      resetWithTemporalPassword(username, oldPassword!!, newPassword, buttonText)
    } else if (verifyWithToken) {
      resetWithToken(username, newPassword, userIdentificationToken!!, buttonText)
    }
  }

  /**
   * Clears the login state through ResetLoginStateAction; no other member here calls it.
   */
  fun setup() {
    dispatchOnUi(dispatcher, ResetLoginStateAction)
  }
}
