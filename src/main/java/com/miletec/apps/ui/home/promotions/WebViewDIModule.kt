/*
 * Registers a Kodein factory that takes a WebView and builds its JavascriptInterface, pulling the
 * AuthNStore and Dispatcher from the container and passing them to
 * AppJavascriptInterface.createBridge.
 */
package com.miletec.apps.ui.home.promotions

import android.webkit.WebView
import com.miletec.apps.domain.authn.AuthNStore
import javascript.JavascriptInterface
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.instance
import app.dispatch.Dispatcher

object WebViewDIModule {
    val builder: DI.Builder.() -> Unit = {
        bindFactory<WebView, JavascriptInterface> { webView: WebView ->
            val authnStore: AuthNStore = instance()
            val bridge: Dispatcher = instance()
            // Each factory call builds a new bridge tied to the WebView it was given.
            AppJavascriptInterface.createBridge(webView, authnStore, bridge)
        }
    }
}
