package com.miletec.apps.domain.authn

import analytics.LoginTrackingMethod
import app.authn.AuthNService
import app.authn.AuthNState
import app.dispatch.BaseStore
import com.miletec.apps.network.auth.TokenRefreshController
import com.miletec.apps.ui.exceptions.NetworkErrorException
import com.miletec.apps.ui.exceptions.NoInternetException
import mini.Resource

/**
 * Store responsible for coordinating the state related to the authentication of the application.
 */
class AuthNStore(
    private val authNController: AuthNService,
    private val tokenRefreshController: TokenRefreshController,
) : BaseStore<AuthNState>() {

    /**
     * The state starts from whatever token holder the controller already has, so a saved session
     * survives a restart without a new login.
     */
    override fun initialState(): AuthNState {
        // Initialise the state from the token holder the controller already has.
        val tokenHolder = authNController.tokenHolder
        return AuthNState(
            tokenHolder = tokenHolder,
        )
    }

    fun onLoginUser(action: LoginUserAction) {
        loginWithCredentials(
            username = action.username,
            password = action.password,
            method = LoginTrackingMethod.MANUAL
        )
    }

    fun onLoginUserWithoutDataWipe(action: LoginUserWithoutDataWipeAction) {
        loginWithCredentials(
            username = action.username,
            password = action.password,
            method = LoginTrackingMethod.AUTO
        )
    }

    fun onLoginUserWithAccessToken(action: LoginUserWithAccessTokenAction) {
        loginWithAccessToken(action)
    }

    fun onLoginUserCompleted(action: LoginUserCompletedAction) {
        // refreshTask also takes the login result, so the loading guard in tokenRefresh follows
        // the login outcome.
        setState(state.copy(tokenHolder = action.tokenHolder, loginTask = action.loginTask, refreshTask = action.loginTask))
        // Persist the received token holder.
        if (action.loginTask.isSuccess && action.tokenHolder != null) {
            // Only a successful login with a non-null holder is saved; a failed result still
            // replaces the in-memory state above.
            authNController.saveTokenHolder(action.tokenHolder)
        }
    }

    fun onLogoutUser(action: LogoutUserAction) {
        // A second logout while one is loading is ignored.
        if (state.logoutTask.isLoading) return
        // Without a refresh token nothing changes, and logoutTask keeps its current value.
        val refreshToken = state.tokenHolder?.refreshToken ?: return
        setState(state.copy(logoutTask = Resource.f()))
        authNController.logoutUser(refreshToken, action.invalidateAllSessions, action.cause)
    }

    fun onLogoutUserSuccess(action: LogoutUserSuccessAction) {
        setState(state.copy(logoutTask = Resource.h()))
        // Local data is wiped only after the server logout succeeds.
        clearLoginData()
    }

    fun onLogoutUserFailure(action: LogoutUserFailureAction) {
        // On failure the token holder and stored session are kept; only logoutTask records the
        // exception.
        setState(state.copy(logoutTask = Resource.b(action.exception)))
    }

    fun onForceLogoutCredentials(action: ForceLogoutCredentialsAction) {
        // No server call here, so the wipe happens even without a refresh token.
        clearLoginData()
    }

    fun onResetLoginState(action: ResetLoginStateAction) {
        setState(state.copy(loginTask = Resource.d()))
    }

    fun onTokenRefreshed(action: TokenRefreshedAction) {
        // The new holder and result are stored first, even on failure.
        setState(state.copy(tokenHolder = action.tokenHolder, refreshTask = action.refreshTask))
        val exception = action.refreshTask.exceptionOrNull()
        // No-internet and network errors keep the session so a later refresh can retry; any other
        // error ends it, and the ended session keeps the refresh's failure for whoever waits on it.
        if (exception != null && exception !is NoInternetException && exception !is NetworkErrorException) {
            clearLoginData()
            setState(state.copy(refreshTask = action.refreshTask))
        }
    }

    fun onRefreshToken(action: RefreshTokenAction) {
        // A refresh request while one is loading is dropped, not queued.
        if (state.refreshTask.isLoading) {
            return
        }
        setState(state.copy(refreshTask = Resource.f()))
        // state.tokenHolder may be null here and is passed as is.
        tokenRefreshController.refreshToken(state.tokenHolder)
    }

    /**
     * Wipe the stored session, cancel pending jobs and reset the internal state.
     */
    private fun clearLoginData() {
        // Storage is cleared before the in-memory reset, so the empty state is published last.
        authNController.clearStoredSession()
        authNController.cancelJobs()
        // AuthNState() resets every field, including the logoutTask that onLogoutSuccess has just
        // set.
        setState(AuthNState())
    }

    // Login with username and password.
    private fun loginWithCredentials(username: String, password: String, method: LoginTrackingMethod) {
        // Only one login runs at a time; requests made meanwhile are dropped.
        if (state.loginTask.isLoading) {
            return
        }
        // Credential logins turn on enableRefreshTokenOnWebviewStart; access-token logins turn it
        // off.
        setState(state.copy(loginTask = Resource.f(), enableRefreshTokenOnWebviewStart = true))
        authNController.loginUser(username, password, method)
    }

    // Login with access token
    private fun loginWithAccessToken(action: LoginUserWithAccessTokenAction) {
        if (state.loginTask.isLoading) {
            return
        }
        setState(state.copy(loginTask = Resource.f(), enableRefreshTokenOnWebviewStart = false))
        authNController.loginWithAccessToken(action.accessToken)
    }
}
