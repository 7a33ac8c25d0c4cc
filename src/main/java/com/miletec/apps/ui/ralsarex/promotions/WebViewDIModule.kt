/*
 * Registers with Kodein a factory that, given a WebView, builds that view's JavaScript bridge from
 * the AuthNStore and Dispatcher bound in the container.
 */
package com.miletec.apps.ui.ralsarex.promotions

import android.webkit.WebView
import app.kodein.DiModuleProvider
import app.webcontent.WebJavascriptInterface
import com.miletec.apps.domain.authn.AuthNStore
import app.dispatch.Dispatcher
import org.kodein.di.DI
import org.kodein.di.bindFactory
import org.kodein.di.instance

object WebViewDIModule : DiModuleProvider() {

    override val builder: DI.Builder.() -> Unit = {
        bindFactory<WebView, WebJavascriptInterface> { webView: WebView ->
            val authNStore = instance<AuthNStore>()
            val dispatcher = instance<Dispatcher>()
            // Each call of the factory builds a new bridge tied to the WebView passed in.
            AppJavascriptInterface.createBridge(webView, authNStore, dispatcher)
        }
    }
}
