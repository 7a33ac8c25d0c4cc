package com.miletec.apps.ui.ralsarex.changepassword

import com.miletec.apps.domain.user.ChangePasswordAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.d
import app.dispatch.e
import app.dispatch.g
import app.dispatch.i_2
import mini.Resource
import rp.C

class ChangePasswordViewModel(
    val userStore: UserStore,
    val dispatcher: i_2
) : BaseViewModel<Resource<ChangePasswordOutcome>>() {
    fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordRepeated: String
    ) {
        // Checked before the same-password rule, so a mismatched repeat is reported even if it
        // also equals the old password.
        if (newPassword != newPasswordRepeated) {
            viewLiveData.p(Resource.b(PasswordsNotTheSameException))
            return
        }

        if (oldPassword == newPassword) {
            viewLiveData.p(Resource.b(PasswordMustChangeException))
            return
        }

        // The checks above still post errors while a change is in progress.
        if (userStore.state.changePasswordTask.isLoading()) {
            return // A change is already in progress.
        }

        // Launched before the dispatch so the observer exists when the store handles
        // ChangePasswordAction.
        launchOnUi(
            userStore
                .d(false)
                .e { ChangePasswordOutcome.mapResult(it.changePasswordTask) }
                .g { it.isTerminal() }
                .C { viewLiveData.p(it) }
        )

        dispatchOnUi(dispatcher, ChangePasswordAction(oldPassword, newPassword))
    }
}
