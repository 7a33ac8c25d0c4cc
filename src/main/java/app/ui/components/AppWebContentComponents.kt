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
import app.webcontent.AppWebChromeClient
import app.webcontent.applyAppWebSettings
import app.webcontent.createAppWebViewClient
import errorscreen.ErrorScreen
import androidx.compose.ui.Alignment
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.DisposableEffect
import app.core.openUri
import mini.Resource

@Composable
fun AppWebContent(
    modifier: Modifier = Modifier,
    uri: Uri = Uri.EMPTY,
    createJavascriptInterface: ((WebView) -> WebJavascriptInterface?)? = null,
    loadingContent: @Composable () -> Unit = {},
    onHandleOverrideUrlLoading: (Uri, Uri) -> Boolean,
    onBackNavigation : ()  -> Unit = {}
) {
    val context = LocalContext.current

    // Holds a load error reported by the WebView client
    val errorHolder = remember { ErrorHolder() }

    // Show error screen if error exists
    if (errorHolder.getError() != null) {
        ErrorScreen(
            throwable = errorHolder.getError()!!,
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
                    errorHolder.setError(throwable)
                }
            )
            val appWebChromeClient = AppWebChromeClient(context)

            WebContent(
                modifier = Modifier.fillMaxSize(),
                uri = uri,
                webViewClient = webViewClient,
                webChromeClient = appWebChromeClient,
                configureSettings = { applyAppWebSettings(this) },
                javascriptInterface = createJavascriptInterface,
                onReady = {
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

/**
 * A web page built from a loaded resource: the loading content while [resource] loads, the error
 * screen of its failure (retry = [onReload]), and once it succeeds the page at [getUrlAction] of
 * its data, with the JavaScript interface [onSetupAction] makes for the WebView. Back steps
 * through the page's history, then [onBack]; [onClose] runs when the screen leaves. Links to
 * other than web addresses (tel:, mailto:, market:) open in the app that takes them.
 */
@Composable
fun <T : Any> AppWebContentScreen(
    modifier: Modifier = Modifier,
    resource: Resource<T>,
    getUrlAction: (T) -> Uri,
    onSetupAction: ((WebView) -> WebJavascriptInterface?)? = null,
    onBack: () -> Unit = {},
    onReload: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    val context = LocalContext.current
    DisposableEffect(Unit) {
        onDispose { onClose() }
    }
    ResourceContainer(
        modifier = modifier.fillMaxSize(),
        resource = resource,
        onRetry = onReload,
        loadingContent = { CircularProgressIndicator() },
    ) { data ->
        AppWebContent(
            modifier = Modifier.fillMaxSize(),
            uri = getUrlAction(data),
            createJavascriptInterface = onSetupAction,
            onHandleOverrideUrlLoading = { _, requested ->
                val isWeb = requested.scheme.equals("http", true) || requested.scheme.equals("https", true)
                if (!isWeb) openUri(context, requested)
                !isWeb
            },
            onBackNavigation = onBack,
        )
    }
}
