/*
 * Drives the login screen and its language selection. Both login methods strip whitespace from the
 * identifier, dispatch a login action and only then start collecting the authentication store's
 * flow. Each emission becomes a Resource<LoginResult> built from the store's current login task
 * and password-change flag, and it is posted to viewLiveData until a terminal value arrives.
 * Locale calls are delegated to an internal LocaleViewModel, and a separate method dispatches the
 * rating trigger action.
 */
package com.miletec.apps.ui.publicarea.login

import androidx.lifecycle.MutableLiveData
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginSuccessRatingTriggerAction
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.domain.authn.LoginUserWithAccessTokenAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.onEach
import locale.LocaleController
import mini.Resource
import app.settings.LocaleSelector
import app.settings.LocaleViewData
import app.settings.LocaleViewModel
import app.util.removeWhitespace

class LoginViewModel(
    val authNStore: AuthNStore,
    val userStore: UserStore,
    val dispatcher: Dispatcher,
    val localeController: LocaleController,
) : BaseViewModel<Resource<LoginResult>>(), LocaleSelector {
    private val localeViewModel = LocaleViewModel(localeController)
    
    private fun startListeningLoginChanges() {
        launchOnUi(
            authNStore.flow()
                .map {
                    // The emitted value is ignored and the mapping reads authNStore.state
                    // directly. A null token holder counts as no required password change.
                    val tokenHolder = authNStore.state.tokenHolder
                    LoginResult.toLoginResource(
                        authNStore.state.loginTask,
                        tokenHolder?.requirePasswordChange ?: false
                    )
                }
                .takeUntil { it.isTerminal }
                .onEach { viewLiveData.postValue(it) }
        )
    }
    
    fun loginWithAccessToken(token: String) {
        // Only whitespace is removed; the token otherwise reaches the action unchanged.
        val token = token.removeWhitespace()
        dispatcher.dispatchOnUi(LoginUserWithAccessTokenAction(token))
        startListeningLoginChanges()
    }
    
    fun loginWithUsernameAndPassword(username: String, password: String) {
        // The password is not stripped, so any spaces in it are kept.
        val username = username.removeWhitespace()
        dispatcher.dispatchOnUi(LoginUserAction(username, password))
        startListeningLoginChanges()
    }
    
    override fun followSystemLocale() {
        localeViewModel.restartApp()
    }
    
    override fun selectLanguage(index: Int) = localeViewModel.selectLanguage(index)
    
    override val localeLiveData: MutableLiveData<LocaleViewData>
        get() = localeViewModel.localeLiveData
    
    fun setup() {
    }
    
    fun triggerRatingTag() {
        dispatcher.dispatchOnUi(LoginSuccessRatingTriggerAction)
    }
}
