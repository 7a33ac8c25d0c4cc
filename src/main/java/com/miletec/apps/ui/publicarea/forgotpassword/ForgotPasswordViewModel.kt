/*
 * Drives the forgot-password screen. resetPassword strips whitespace from the login and starts
 * collecting the user store's flow. It maps each state through
 * ForgotPasswordFormViewData.toResetPasswordResource and posts the result to viewLiveData. Then it
 * dispatches the reset action for the same sanitized login.
 */
package com.miletec.apps.ui.publicarea.forgotpassword

import com.miletec.apps.domain.user.ResetPasswordAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.onEach
import mini.Resource
import app.util.removeWhitespace

class ForgotPasswordViewModel(
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<ForgotPasswordFormViewData>>() {
    
    fun resetPassword(userLogin: String) {
        val sanitizedLogin = userLogin.removeWhitespace()
        // Collection is launched before the action is dispatched, so state changes caused by the
        // action reach the mapping. takeUntil on isTerminal bounds how long the collection runs.
        launchOnUi(
            userStore.flow(false)
                .map { userState ->
                    ForgotPasswordFormViewData
                        .toResetPasswordResource(userState, sanitizedLogin)
                }
                .takeUntil { it.isTerminal }
                .onEach {
                    viewLiveData.postValue(it)
                }
        )
        dispatcher.dispatchOnUi(
            ResetPasswordAction(sanitizedLogin)
        )
    }
    
    fun setup() {
    }
}
