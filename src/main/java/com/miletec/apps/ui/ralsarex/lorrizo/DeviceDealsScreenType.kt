package com.miletec.apps.ui.ralsarex.lorrizo

/** How device deals are shown: the operator's web page in a WebView, or the app's own list. */
enum class DeviceDealsScreenType {
    WEBVIEW,
    NATIVE,
}
