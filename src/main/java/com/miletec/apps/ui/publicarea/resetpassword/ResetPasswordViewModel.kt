/*
 * Changes a user's password, using either a temporary password or a reset token, and then signs
 * the user in with the new password. changePassword checks the input and picks a path. The token
 * path first logs out any session that holds a token and waits for that logout to finish. Both
 * paths dispatch a change action and then watch the user store's change task, dispatching a login
 * once it succeeds. Meanwhile startListeningStates merges the change and login tasks into one
 * resource and posts it to the view until that resource is terminal.
 */
package com.miletec.apps.ui.publicarea.resetpassword

import analytics.LogoutReason
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.domain.authn.LoginUserWithoutDataWipeAction
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.authn.ResetLoginStateAction
import com.miletec.apps.domain.user.ChangePasswordAction
import com.miletec.apps.domain.user.ChangePasswordWithTokenAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.ralsarex.changepassword.PasswordMustChangeException
import com.miletec.apps.ui.ralsarex.changepassword.PasswordsNotTheSameException
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import mini.Resource

class ResetPasswordViewModel(
    private val dispatcher: Dispatcher,
    val userStore: UserStore,
    val authNStore: AuthNStore
) : BaseViewModel<Resource<ResetPasswordResult>>() {

    fun changePassword(
        username: String,
        token: String?,
        temporaryPassword: String?,
        newPassword: String,
        newPasswordRepeated: String
    ) {
        // Exactly one of token or temporaryPassword is expected; if both are given, the method
        // only logs an error and posts nothing to the view.
        if (temporaryPassword != null && token != null) {
            AppLogger.logger.error("You cannot pass both old password and token to reset password")
            return
        }
        // Mismatch is checked before reuse, so with repeated "a"/"b" the mismatch error is posted
        // even if the temporary password is also "a".
        if (newPassword != newPasswordRepeated) {
            viewLiveData.postValue(Resource.b(PasswordsNotTheSameException))
        } else if (temporaryPassword == newPassword) {
            viewLiveData.postValue(Resource.b(PasswordMustChangeException))
        } else {
            // A change still loading makes this call return, so repeated taps do not dispatch a
            // second change action.
            if (userStore.state.changePasswordTask.isLoading) return
            if (temporaryPassword != null) {
                resetWithTemporalPassword(
                    username,
                    temporaryPassword,
                    newPassword
                )
            } else if (token != null) {
                resetWithToken(
                    username,
                    newPassword,
                    token
                )
            }
        }
    }

    private fun resetWithToken(
        username: String,
        newPassword: String,
        token: String
    ) {
        // With a token holder present, the current session is logged out first, and the change is
        // only dispatched after the logout task ends.
        if (authNStore.state.hasTokenHolder) {
            dispatchOnUi(dispatcher, LogoutUserAction(LogoutReason.AUTO, false))
            launchOnUi(
                authNStore
                    .flow()
                    .map { it.logoutTask }
                    .takeUntil { it.isTerminal }
                    .onEach {
                        // A failed logout forces the stored credentials out, and the change still
                        // goes ahead because failure also counts as terminal.
                        if (it.isFailure) {
                            dispatchOnUi(
                                dispatcher,
                                ForceLogoutCredentialsAction(LogoutReason.AUTO)
                            )
                        }
                        if (it.isTerminal) triggerChangePasswordWithToken(
                            token,
                            newPassword,
                            username
                        )
                    }
            )
        } else triggerChangePasswordWithToken(token, newPassword, username)
    }

    private fun triggerChangePasswordWithToken(
        token: String,
        newPassword: String,
        username: String
    ) {
        // The action is dispatched before listening starts, and the listener stops at the first
        // terminal change task.
        dispatchOnUi(
            dispatcher,
            ChangePasswordWithTokenAction(
                token, newPassword
            )
        )
        startListeningStates()
        launchOnUi(
            userStore
                .flow()
                .map { it.changePasswordTask }
                .takeUntil { it.isTerminal }
                .onEach {
                    // Login uses the new password and runs only on success; a failed change ends
                    // the collection without logging in.
                    if (it.isSuccess) {
                        dispatchOnUi(
                            dispatcher,
                            LoginUserWithoutDataWipeAction(username, newPassword)
                        )
                    }
                }
        )
    }

    /**
     * Same flow as the token path minus the logout step; the temporary password is sent as the old
     * password.
     */
    private fun resetWithTemporalPassword(
        username: String,
        temporaryPassword: String,
        newPassword: String
    ) {
        dispatchOnUi(
            dispatcher,
            ChangePasswordAction(
                temporaryPassword,
                newPassword
            )
        )
        startListeningStates()
        launchOnUi(
            userStore
                .flow()
                .map { it.changePasswordTask }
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

    private fun startListeningStates() {
        // Each source pairs a store with a reader of the resource to combine
        val sourceList = SourceList<Resource<*>>()
        // Order matters: the first source is destructured as userState and the second as
        // loginState in the map below.
        sourceList.sources.add(userStore to { userStore.state.changePasswordTask })
        sourceList.sources.add(authNStore to { authNStore.state.loginTask })
        // Every update of either store recomputes the combined result; hasRefreshToken is read
        // from the current authN state at that moment.
        launchOnUi(
            sourceList
                .combine(true)
                .map { (userState, loginState) ->
                    ResetPasswordResult.combineTasks(
                        userState,
                        loginState,
                        authNStore.state.hasRefreshToken
                    )
                }
                .takeUntil { it.isTerminal }
                .onEach {
                    // Posting stops once the combined result is terminal, so later store changes
                    // no longer reach the view.
                    viewLiveData.postValue(it)
                }
        )
    }

    fun setup() {
        // Dispatches ResetLoginStateAction, which resets the login state that startListeningStates
        // later combines with the change task.
        dispatchOnUi(dispatcher, ResetLoginStateAction)
    }
}
