/*
 * Checks a password change locally and posts any rejection straight to viewLiveData; otherwise it
 * dispatches the change and relays the store's task state to the view until that state is
 * terminal.
 */
package com.miletec.apps.ui.ralsarex.changepassword

import com.miletec.apps.domain.user.ChangePasswordAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.select
import app.dispatch.takeUntil
import mini.Resource
import kotlinx.coroutines.flow.onEach

class ChangePasswordViewModel(
    val userStore: UserStore,
    val dispatcher: Dispatcher
) : BaseViewModel<Resource<ChangePasswordOutcome>>() {
    fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordRepeated: String
    ) {
        if (newPassword != newPasswordRepeated) {
            viewLiveData.postValue(Resource.b(PasswordsNotTheSameException))
            return
        }

        // This runs after the repeat check, so a mismatched repeat reports
        // PasswordsNotTheSameException first.
        if (oldPassword == newPassword) {
            viewLiveData.postValue(Resource.b(PasswordMustChangeException))
            return
        }

        // A repeat call while loading posts nothing, and the earlier observer keeps reporting.
        if (userStore.state.changePasswordTask.isLoading) {
            return // A change is already in progress.
        }

        // The observer is launched before the action is dispatched and stops at the first terminal
        // outcome.
        launchOnUi(
            userStore
                .flow(false)
                .select { ChangePasswordOutcome.mapResult(it.changePasswordTask) }
                .takeUntil { it.isTerminal }
                .onEach { viewLiveData.postValue(it) }
        )

        dispatchOnUi(dispatcher, ChangePasswordAction(oldPassword, newPassword))
    }
}
