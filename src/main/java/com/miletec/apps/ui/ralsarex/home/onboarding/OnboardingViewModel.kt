/*
 * Offers logout to the onboarding screen by passing every call to a private LogoutViewModel built
 * from the same dispatcher and AuthNStore. Callers observe results through getLogoutLiveData and
 * reset them with clearLogoutData, which setup also calls.
 */
package com.miletec.apps.ui.ralsarex.home.onboarding

import androidx.lifecycle.LiveData
import app.dispatch.Dispatcher
import app.settings.LogoutResultMapper
import app.settings.LogoutViewModel
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource

class OnboardingViewModel(
    private val dispatcher: Dispatcher,
    private val authNStore: AuthNStore,
) : BaseViewModel<Resource<LogoutResultMapper>>() {
    /**
     * Kept private, so logout state is reached only through the methods below.
     */
    private val logoutViewModel = LogoutViewModel(dispatcher, authNStore)

    fun clearLogoutData() {
        logoutViewModel.clearState()
    }

    fun getLogoutLiveData(): LiveData<Resource<LogoutResultMapper>> = logoutViewModel.getLogoutState()

    fun logout(keepSession: Boolean, reason: String?) {
        logoutViewModel.logout(keepSession, reason)
    }

    fun setup() {
        clearLogoutData()
    }
}
