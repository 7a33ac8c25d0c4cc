/*
 * Checks the entered passwords locally, then sends a change request and mirrors its progress from
 * the user store into viewLiveData. Failed checks are posted straight to viewLiveData without
 * touching the store. Otherwise a collector follows the change-password resource until it reaches
 * a terminal state, and only after that collector is set up is the action dispatched.
 */
package com.miletec.apps.ui.home.changepassword

import passwordstate.ChangePasswordState
import com.miletec.apps.domain.user.ChangePasswordAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import flux.stateFlow
import app.dispatch.takeUntil
import mini.Resource
import flows.collectIn

class ChangePasswordViewModel(
    val userStore: UserStore,
    val dispatcher: Dispatcher
) : BaseViewModel<Resource<ChangePasswordState>>() {

    fun changePassword(oldPassword: String, newPassword: String, newPasswordRepeated: String, buttonText: String) {
        // The repeat check runs first, so an input that fails both checks reports only the
        // mismatch.
        if (newPassword != newPasswordRepeated) {
            viewLiveData.value = Resource.b(PasswordsNotTheSameException)
            return
        }

        if (oldPassword == newPassword) {
            viewLiveData.value = Resource.b(PasswordMustChangeException)
            return
        }

        // While a request is loading, further calls do nothing, so no second collector or
        // duplicate action is created.
        if (userStore.state.changePasswordResource.isLoading) return

        // Follow the change password request until it finishes
        launchOnUi(
            userStore.stateFlow(false)
                .map { ChangePasswordState.from(it.changePasswordResource) }
                .takeUntil { it.isTerminal }
                .collectIn {
                    viewLiveData.value = it
                }
        )
        dispatchOnUi(dispatcher, ChangePasswordAction(oldPassword, newPassword, buttonText))
    }
}
