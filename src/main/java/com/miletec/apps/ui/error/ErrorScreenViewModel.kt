/*
 * Gives the error screen logout actions and logout state by forwarding each call to one
 * LogoutViewModel built from the same dispatcher and AuthNStore. setup() only clears that logout
 * state.
 */
package com.miletec.apps.ui.error

import androidx.lifecycle.LiveData
import app.dispatch.Dispatcher
import app.settings.LogoutResultMapper
import app.settings.LogoutViewModel
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource

class ErrorScreenViewModel(
    private val dispatcher: Dispatcher,
    private val authNStore: AuthNStore
) : BaseViewModel<Unit>() {

    /**
     * Created once per screen model, so clearState, getLogoutState and logout all reach this one
     * object.
     */
    private val logoutViewModel = LogoutViewModel(dispatcher, authNStore)

    fun clearLogoutData() = logoutViewModel.clearState()
    /**
     * The getter calls getLogoutState again on every read.
     */
    val logoutLiveData: LiveData<Resource<LogoutResultMapper>> get() = logoutViewModel.getLogoutState()
    fun logout(logoutFm: Boolean, reason: String?) = logoutViewModel.logout(logoutFm, reason)

    fun setup() {
        clearLogoutData()
    }
}
