package com.miletec.apps.ui.ralsarex.lorrizo

/**
 * How the device-deals web page is addressed: PATH puts the user id and token in the path (the
 * signed-in page), RAW opens the public page with the user's segment as a query parameter.
 */
enum class WebViewDeviceDealsUrlType {
    PATH,
    RAW,
}
