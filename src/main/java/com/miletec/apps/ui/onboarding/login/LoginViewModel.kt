/*
 * Drives the login screen: each login method dispatches an action, then starts two collectors
 * once. The first collector dispatches an accounts load after a successful login. The second
 * collector rebuilds a LoginUiState from the auth and user stores and publishes it to
 * viewLiveData. If the state carries an InactiveUserException, the second collector also
 * dispatches a logout. Locale selection is forwarded to a LocaleDelegate built from
 * localeController.
 */
package com.miletec.apps.ui.onboarding.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LoginSuccessRatingTriggerAction
import com.miletec.apps.domain.authn.LoginUserAction
import com.miletec.apps.domain.authn.LoginUserWithAccessTokenAction
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import flux.combineWith
import flux.filterBy
import flux.mapState
import flux.sourceFlow
import flux.stateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import locale.LocaleController
import localization.LocaleDelegate
import localization.LocaleSelector
import localization.LocaleState
import loginui.LoginUiState
import mini.Resource
import text.StringSanitizer

class LoginViewModel(
    val authNStore: AuthNStore,
    val userStore: UserStore,
    val dispatcher: Dispatcher,
    val localeController: LocaleController,
) : BaseViewModel<Resource<LoginUiState>>(), LocaleSelector {

    private val localeDelegate = LocaleDelegate(localeController)

    /**
     * This flag is set on the first login call and never reset. A later login attempt therefore
     * reuses the collectors already running instead of launching duplicates that would each
     * dispatch LoadAccountsAction.
     */
    private var listeningLoginChanges = false

    private fun startListeningLoginChanges() {
        if (listeningLoginChanges) return
        listeningLoginChanges = true
        // Once the login settles successfully, load the user's accounts
        launchOnUi(
            authNStore
                .stateFlow()
                .mapState { it.loginState() }
                .filterBy { it.isTerminal }
                .filter { it.isSuccess }
                .onEach {
                    // This is dispatched for every login state that passes both filters, not only
                    // for the first one.
                    dispatcher.dispatch(LoadAccountsAction())
                }
        )

        // Sources whose state changes re-evaluate the screen state
        val sources = SourceList<Any>().apply {
            sources().add(
                authNStore to { authNStore.state }
            )
            sources().add(
                userStore to { userStore.state }
            )
        }
        // Any change in either store rebuilds the whole UI state. The state is read fresh from
        // both stores, not from the emitted value.
        launchOnUi(
            sources
                .sourceFlow(true)
                .combineWith {
                    LoginUiState.create(
                        authNStore.state.loginState(),
                        userStore.state.userStatus(),
                        userStore.state.accountsLoaded(),
                        authNStore.state.tokenHolder()
                            ?.requirePasswordChange == true,
                    )
                }
                .filterBy { it.isTerminal }
                .onEach { resource: Resource<LoginUiState> ->
                    viewLiveData.value = resource

                    // Only an InactiveUserException leads to a logout. Any other error, or a
                    // success, is only shown.
                    when (resource.exceptionOrNull()) {
                        is InactiveUserException -> {
                            // Terminate the session of an inactive user
                            logout()
                        }
                        else -> Unit
                    }
                }
        )
    }

    fun setup() {
        // doesn't do anything.
    }

    fun loginUser(username: String, password: String) {
        // Only the user name is sanitized. The password is sent exactly as entered.
        val sanitizedUserName = StringSanitizer.sanitize(username)
        dispatchOnUi(
            dispatcher,
            LoginUserAction(
                userName = sanitizedUserName,
                plainPassword = password,
            )
        )
        // Listening starts after the login action is dispatched; the collectors are launched
        // only once.
        startListeningLoginChanges()
    }

    // Dispatches the action that triggers the rating prompt after a successful login.
    fun triggerRatingTag() {
        dispatchOnUi(
            dispatcher = dispatcher,
            action = LoginSuccessRatingTriggerAction()
        )
    }

    fun loginWithAccessToken(token: String) {
        // The token is sanitized before dispatch. It then goes through the same listening setup as
        // a password login.
        val sanitizedToken = StringSanitizer.sanitize(token)
        dispatchOnUi(
            dispatcher,
            LoginUserWithAccessTokenAction(
                accessToken = sanitizedToken,
            )
        )
        startListeningLoginChanges()
    }

    fun followSystemLocale() {
        localeDelegate.followSystem()
    }

    fun logout() {
        dispatchOnUi(
            dispatcher,
            LogoutUserAction(userId = null),
        )
    }

    /**
     * This gives a read-only view of the delegate's locale state. getLocaleLiveData exposes the
     * mutable form of the same state.
     */
    fun getReadOnlyLocaleLiveData(): LiveData<LocaleState> =
        localeDelegate.readOnlyLocaleLiveData()

    override fun selectLanguage(selectedIndex: Int) {
        // The index is handed to the delegate without any range check here.
        localeDelegate.selectLanguage(selectedIndex)
    }

    override fun getLocaleLiveData(): MutableLiveData<LocaleState> =
        localeDelegate.localeLiveData
}
