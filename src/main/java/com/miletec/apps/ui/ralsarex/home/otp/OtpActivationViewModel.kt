/*
 * Drives OTP activation from UserStore state. requestOtp makes sure accounts are loaded and, once
 * the accounts task succeeds, dispatches an activation request for the stored user. setup starts
 * that and also maps each store emission through OtpActivationViewData.combine into the view's
 * LiveData. The request must follow a successful account load because it reads userId and username
 * from the store.
 */
package com.miletec.apps.ui.ralsarex.home.otp

import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import dispatch.until
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.OtpActivationRequestAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource
import kotlinx.coroutines.flow.onEach

class OtpActivationViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
) : BaseViewModel<Resource<OtpActivationViewData>>() {

    fun requestOtp() {
        // Accounts are loaded only when absent, so an already loaded store goes straight to
        // watching the task.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
        launchOnUi(
            userStore.flow()
                .map { it.accountsTask }
                .until { it.isTerminal() }
                .onEach { taskState ->
                    if (taskState.isSuccess()) {
                        dispatchOnUi(
                            dispatcher, OtpActivationRequestAction(
                                userId = userStore.state.userId!!,
                                userLogin = userStore.state.username!!
                            )
                        )
                    }
                }
        )
    }

    fun setup() {
        requestOtp()
        launchOnUi(
            userStore.flow()
                .map { state ->
                    OtpActivationViewData.combine(
                        userId = state.userId,
                        userLogin = state.username,
                        accountsTask = state.accountsTask,
                        requestOtpTask = state.otpActivationTask
                    )
                }.onEach {
                    viewLiveData.p(it)
                }
        )
    }
}
