/*
 * Supplies the web view screen with authentication data. setup may first dispatch a token refresh.
 * Then, through observeAccounts, it collects the authentication store's flow and turns each state
 * into WebViewLorriZoViewData from the refresh task and the authorization token. The user id and
 * segment are read from the user store at that moment, and each result is published through
 * viewLiveData.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import mini.Resource
import kotlinx.coroutines.flow.onEach

class WebViewLorriZoViewModel(
    private val authNStore: AuthNStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<WebViewLorriZoViewData>>() {

    fun refreshToken() {
        // The refresh is dispatched only when the current authentication state has
        // enableRefreshTokenOnWebviewStart set.
        if (authNStore.state.enableRefreshTokenOnWebviewStart) {
            dispatchOnUi(dispatcher, RefreshTokenAction)
        }
    }

    fun setup() {
        refreshToken()
        observeAccounts(userStore, dispatcher) {
            // Rebuilds the view data on every authentication state change and publishes it
            launchOnUi(
                authNStore.flow().map {
                    // userStore.state is read inside map, so the user id and segment match the
                    // user store when each authentication state arrives, not when setup ran.
                    WebViewLorriZoViewData.fromRefreshTask(
                        refreshTask = it.refreshTask,
                        authToken = it.tokenHolder?.authorizationToken,
                        openingEntity = userStore.state.userId,
                        segment = userStore.state.segment?.id,
                        // The signed-in page: the user id and token go in its path.
                        webViewLorriZoUrlType = WebViewDeviceDealsUrlType.PATH
                    )
                }.onEach { resource ->
                    viewLiveData.p(resource)
                }
            )
        }
    }
}
