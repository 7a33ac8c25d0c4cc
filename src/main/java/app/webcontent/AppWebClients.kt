package app.webcontent

import android.content.Context
import android.net.Uri
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import logging.AppLogger
import java.io.IOException

/**
 * The settings every web content of the app runs with: JavaScript (the pages and the app's
 * JavaScript interface need it) and DOM storage.
 */
fun applyAppWebSettings(settings: WebSettings) {
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
}

/** A page of [url] that failed to load in the web content. */
class WebContentLoadException(val url: String?, message: String) : IOException(message)

/**
 * The client of a web content showing [webUri]: each link the page opens goes first to
 * [onHandleOverrideUrlLoading] (with the content's uri and the one asked for; true = handled, the
 * WebView doesn't load it), and a failed load of the page itself (not of its images or scripts)
 * goes to [error] with its url.
 */
fun createAppWebViewClient(
    webUri: Uri,
    onHandleOverrideUrlLoading: (Uri, Uri) -> Boolean,
    error: (String?, Throwable) -> Unit,
): WebViewClient = object : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        onHandleOverrideUrlLoading(webUri, request.url)

    override fun onReceivedError(view: WebView, request: WebResourceRequest, resourceError: WebResourceError) {
        if (request.isForMainFrame) {
            val url = request.url?.toString()
            error(url, WebContentLoadException(url, "${resourceError.errorCode} ${resourceError.description}"))
        }
    }
}

/** The chrome client of the app's web contents: the pages' console goes to the app's log. */
class AppWebChromeClient(private val context: Context) : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        AppLogger.d("${context.packageName} web console: ${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
        return true
    }
}
