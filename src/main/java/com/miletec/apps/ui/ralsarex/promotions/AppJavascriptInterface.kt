/*
 * Connects a WebView page to the app's sign-in state. The page calls requestTokenFromApp, and the
 * app answers by running a script that hands the page the token through the page's own bridge
 * object. If the stored token is missing or expired, a refresh is dispatched first. The store's
 * refresh task is then watched until it ends: success sends the new token to the page, and an
 * authentication failure forces a logout. Instances come only from createBridge, because the
 * constructor is private.
 */
package com.miletec.apps.ui.ralsarex.promotions

import android.webkit.JavascriptInterface
import android.webkit.WebView
import analytics.LogoutReason
import androidx.annotation.Keep
import app.dispatch.Dispatcher
import app.dispatch.select
import dispatch.stateFlow
import app.dispatch.takeUntil
import app.fixtures.AppContainer.dependencyContainer
import app.webcontent.WebJavascriptInterface
import app.util.evaluateScript
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.network.auth.TokenHolder
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import logging.AppLogger
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Keep stops the shrinker from removing or renaming this class, which the WebView bridge reaches
 * only by name.
 */
@Keep
class AppJavascriptInterface private constructor(
    private val webView: WebView,
    private val authNStore: AuthNStore,
    private val dispatcher: Dispatcher,
) {

    companion object {
        /**
         * This is the inbound object name, passed to WebJavascriptInterface together with the new
         * instance.
         */
        private const val WEBVIEW_TO_ANDROID_APP_BRIDGE_OBJECT_NAME: String =
            "webviewToAndroidAppBridge"
        /**
         * These two names must match what the page defines, because setTokenFromApp builds its
         * script call from them.
         */
        private const val ANDROID_APP_TO_WEBVIEW_BRIDGE_OBJECT_NAME = "androidAppToWebviewBridge"
        private const val SET_TOKEN_FROM_APP_FUNCTION_NAME = "setTokenFromApp"
        fun createBridge(
            webView: WebView,
            authNStore: AuthNStore,
            dispatcher: Dispatcher
        ): WebJavascriptInterface {
            return WebJavascriptInterface(
                AppJavascriptInterface(
                    webView,
                    authNStore,
                    dispatcher
                ),
                WEBVIEW_TO_ANDROID_APP_BRIDGE_OBJECT_NAME
            )
        }
    }

    /**
     * Only authorizationToken is sent; a token abc123 becomes the script
     * androidAppToWebviewBridge.setTokenFromApp('abc123').
     */
    fun setTokenFromApp(tokenHolder: TokenHolder) {
        AppLogger.logger.log("Setting WebView token...")
        webView.evaluateScript(
            script = """$ANDROID_APP_TO_WEBVIEW_BRIDGE_OBJECT_NAME.$SET_TOKEN_FROM_APP_FUNCTION_NAME('${tokenHolder.authorizationToken}')"""
        )
    }

    @JavascriptInterface
    @Keep
    fun requestTokenFromApp() {
        // Reads a snapshot of the store state, so a refresh already running elsewhere is not
        // waited on here.
        val tokenHolder = authNStore.state.tokenHolder
        if (tokenHolder == null || tokenHolder.isExpired()) {
            AppLogger.logger.log("Token expired or null, requesting a new token...")
            // The refresh runs in a coroutine on dependencyContainer, so the JavaScript call
            // returns at once and the page gets the token later.
            dependencyContainer.launch {
                dispatcher.dispatch(RefreshTokenAction)
                // Wait for the refresh to finish, then pass the new token to the page or log out
                authNStore.stateFlow().select { it.refreshTask }
                    .filter { it.isTerminal }
                    .takeUntil { it.isTerminal }
                    .onEach { resource ->
                        if (resource.isSuccess) {
                            val refreshedTokenHolder = authNStore.state.tokenHolder!!
                            setTokenFromApp(refreshedTokenHolder)
                        } else if (resource.isFailure && resource.exceptionOrNull() is HttpAuthenticationException) {
                            // Other failures dispatch nothing and send the page no token.
                            dispatcher.dispatchIn(ForceLogoutCredentialsAction(LogoutReason.ERROR), dependencyContainer)
                        }
                    }
                    .launchIn(dependencyContainer)
            }
        } else {
            AppLogger.logger.log("Token is not expired, returning current token...")
            // A valid token goes back at once, within the same JavaScript call.
            tokenHolder?.let { setTokenFromApp(tokenHolder) }
        }
    }
}
