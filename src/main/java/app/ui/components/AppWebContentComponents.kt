package app.ui.components

import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.logging.AppLogger
import app.placeholders.LocalLoadingState
import app.webcontent.ErrorHolder
import app.webcontent.WebContent
import app.webcontent.WebJavascriptInterface
import app.webview.AppWebChromeClient
import app.webview.applyAppWebSettings
import app.webview.createAppWebViewClient
import errorscreen.ErrorScreenWithViewModel
import androidx.compose.ui.Alignment

@Composable
fun AppWebContent(
    modifier: Modifier = Modifier,
    uri: Uri = Uri.EMPTY,
    createJavascriptInterface: ((WebView) -> WebJavascriptInterface)? = null,
    loadingContent: @Composable () -> Unit = {},
    onHandleOverrideUrlLoading: (Uri, Uri) -> Boolean,
    onBackNavigation : ()  -> Unit = {}
) {
    val context = LocalContext.current

    // Holds a load error reported by the WebView client
    val errorHolder = remember { ErrorHolder() }

    // Show error screen if error exists
    if (errorHolder.error != null) {
        ErrorScreenWithViewModel(
            throwable = errorHolder.error!!,
        )
        // Returning here means no WebView is built while an error is stored. The error screen
        // replaces the whole content.
        return
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // While the loading state is true, no WebView client or WebView is created at all.
        if (LocalLoadingState.current) {
            loadingContent()
        } else {
            // A failed load is logged with its URL, or an empty string when the URL is null. The
            // throwable is then stored so the next composition shows the error screen.
            val webViewClient = createAppWebViewClient(
                webUri = uri,
                onHandleOverrideUrlLoading = onHandleOverrideUrlLoading,
                error = { url, throwable ->
                    AppLogger.e(throwable, "Error loading WebView URI: ${url ?: ""}")
                    errorHolder.error = throwable
                }
            )
            val appWebChromeClient = AppWebChromeClient(context)

            WebContent(
                modifier = Modifier.fillMaxSize(),
                backHandlerEnabled = false,
                uri = uri,
                webViewClient = webViewClient,
                webChromeClient = appWebChromeClient,
                configWebView = { applyAppWebSettings(this) },
                createJavascriptInterface = createJavascriptInterface,
                onWebViewGoBack = {
                    if (canGoBack()) {
                        // Back steps through the WebView's own history first. Only when there is
                        // none left is the caller's onBackNavigation invoked.
                        goBack()
                    } else {
                        onBackNavigation()
                    }
                }
            )
        }
    }
}
