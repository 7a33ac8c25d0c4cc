/*
 * Lets a WebView page ask the app for an auth token through a Javascript bridge. Page script calls
 * requestTokenFromApp. If the stored token is valid, it is passed straight back to the page
 * through setTokenFromApp. Otherwise a token refresh is dispatched on the IO scope, and the code
 * waits for the refresh state to reach a terminal value. On success the new token is sent to the
 * page, and an authentication failure dispatches a logout. Instances can only be built through
 * createBridge, because the constructor is private.
 */
package com.miletec.apps.ui.home.promotions

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.annotation.Keep
import bridge.JavascriptBridge
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import events.ErrorInfo
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.catch
import flux.observeState
import app.dispatch.select
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import logging.Logger
import scopes.AppScopes
import web.evaluate

@Keep
class AppJavascriptInterface private constructor(
    private val webView: WebView,
    private val authNStore: AuthNStore,
    private val dispatcher: Dispatcher
) {

    /// Calls the WebView function that hands it the token
    private fun setTokenFromApp(tokenHolder: TokenHolder) {
        Logger.log("Setting WebView token...")
        // The script calls setTokenFromApp on the page's androidAppToWebviewBridge object and
        // passes the token as a single-quoted string argument.
        webView.evaluate(
            script = "$ANDROID_APP_TO_WEBVIEW_BRIDGE_OBJECT_NAME.$SET_TOKEN_FROM_APP_FUNCTION_NAME('${tokenHolder.authorizationToken}')"
        )
    }

    /// Called by WebView to request a token
    @JavascriptInterface
    @Keep
    fun requestTokenFromApp() {
        // This reads a snapshot of the store state once and does not subscribe to it.
        val authState = authNStore.state
        val tokenHolder = authState.tokenHolder
        // A missing token is handled the same way as an expired one: both lead to a refresh.
        if (tokenHolder == null || tokenHolder.isExpired()) {
            Logger.log("Token expired or null, requesting a new token...")
            // The refresh runs in a coroutine, so this method returns to the page at once, and the
            // token arrives later through setTokenFromApp.
            AppScopes.ioScope().launch {
                // The refresh is dispatched first, and only after that is its state observed.
                dispatcher.dispatchSuspend(RefreshTokenAction())

                // Only the first terminal refresh result is handled, because take(1) ends the
                // collection after it.
                val stateFlow = authNStore.observeState().select { state -> state.refreshTokenState }
                stateFlow
                    .filter { it.isTerminal }
                    .take(1)
                    .catch { }
                    .onEach { resource ->
                        if (resource.isSuccess) {
                            // On success the new token is read from the store state, not from the
                            // resource.
                            val newAuthState = authNStore.state
                            setTokenFromApp(newAuthState.tokenHolder!!)
                        } else if (resource.isFailure) {
                            // Only an HttpAuthenticationException leads to a logout, and other
                            // failures send nothing to the page.
                            if (resource.exceptionOrNull() is HttpAuthenticationException) {
                                dispatcher.dispatch(
                                    LogoutUserAction(
                                        ErrorInfo(
                                            "ERROR",
                                            resource.exceptionOrNull()
                                        )
                                    ), AppScopes.ioScope()
                                )
                            }
                        }
                    }
                    .launchIn(AppScopes.ioScope())
            }
        } else {
            /// Return the current token
            Logger.log("Token is not expired, returning current token...")
            if (tokenHolder != null) {
                setTokenFromApp(tokenHolder)
            }
        }
    }

    /**
     * The first name is the one under which this interface is exposed to page script. The other
     * two name the page-side object and the function that receive the token.
     */
    companion object {
        private const val WEBVIEW_TO_ANDROID_APP_BRIDGE_OBJECT_NAME = "webviewToAndroidAppBridge"
        private const val ANDROID_APP_TO_WEBVIEW_BRIDGE_OBJECT_NAME = "androidAppToWebviewBridge"
        private const val SET_TOKEN_FROM_APP_FUNCTION_NAME = "setTokenFromApp"

        /**
         * Pairs a new interface with the page-facing bridge name, and it is the only way to create
         * an instance.
         */
        fun createBridge(
            webView: WebView,
            authNStore: AuthNStore,
            dispatcher: Dispatcher
        ): JavascriptBridge =
            JavascriptBridge(
                AppJavascriptInterface(
                    webView,
                    authNStore,
                    dispatcher
                ),
                WEBVIEW_TO_ANDROID_APP_BRIDGE_OBJECT_NAME
            )
    }
}
