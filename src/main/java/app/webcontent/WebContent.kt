/*
 * Shows an Android WebView in Compose, or a light gray label with the URI in inspection mode. The
 * factory only creates a full-size WebView. Each update run reapplies the debugging flag,
 * transparent background, clients, settings, optional JavaScript interface and URL. The update
 * stores the view in a local variable that the back handler and the dispose effect read, and both
 * skip it while it is null.
 */
package app.webcontent

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.viewinterop.AndroidView
import app.ui.components.OverrideBackHandler
import kotlinx.coroutines.launch

@Composable
fun WebContent(
    modifier: Modifier = Modifier,
    debuggingEnabled: Boolean = false,
    uri: Uri = Uri.EMPTY,
    webViewClient: WebViewClient = WebViewClient(),
    webChromeClient: WebChromeClient = WebChromeClient(),
    configureSettings: WebSettings.() -> Unit = {},
    javascriptInterface: (WebView.() -> WebJavascriptInterface?)? = null,
    onReady: WebView.() -> Unit = {},
) {
    // Previews cannot host a WebView, so show a placeholder instead
    if (LocalInspectionMode.current) {
        Column(
            modifier = modifier.background(Color.LightGray),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty URI shows only the label; otherwise the URI follows on a second line.
            Text("WebContent" + if (uri == Uri.EMPTY) "" else "\n$uri")
        }
        return
    }

    val scope = rememberCoroutineScope()

    var webView: WebView? = null

    // A back press hands the current WebView to onReady
    OverrideBackHandler {
        // Runs onReady in a coroutine of the composition scope; nothing happens before update has
        // captured a WebView.
        scope.launch {
            webView?.let {
                it.onReady()
            }
        }
    }

    AndroidView(
        factory = {
            WebView(it).apply {
                layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
            }
        },
        modifier = modifier,
        update = {
            webView = it
            WebView.setWebContentsDebuggingEnabled(debuggingEnabled)

            it.setBackgroundColor(android.graphics.Color.TRANSPARENT)

            it.webViewClient = webViewClient
            it.webChromeClient = webChromeClient
            it.settings.configureSettings()

            if (javascriptInterface != null) {
                // The interface lambda is only called when configureSettings has already turned
                // JavaScript on; otherwise update throws below.
                if (it.settings.javaScriptEnabled) {
                    // A null result skips registration; otherwise page scripts reach the object
                    // under interfaceName.
                    javascriptInterface(it)?.also { jsInterface ->
                        it.addJavascriptInterface(
                            jsInterface.interfaceObject,
                            jsInterface.interfaceName
                        )
                    }
                } else {
                    throw IllegalArgumentException("You must enable Javascript in order to use a Javascript interface")
                }
            }

            if (uri != Uri.EMPTY) {
                // Runs on every update pass, so the URI is loaded again each time update reruns;
                // Uri.EMPTY loads nothing.
                it.loadUrl(uri.toString())
            }
        }
    )

    // Keyed on Unit, so the effect starts once and the WebView is destroyed only when WebContent
    // leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            webView?.destroy()
        }
    }
}
