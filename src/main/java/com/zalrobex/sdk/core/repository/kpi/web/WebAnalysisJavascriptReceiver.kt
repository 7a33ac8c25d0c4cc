/*
 * Exposes a JavaScript-callable method that logs a timing string sent by the page and passes it to
 * the supplied callback.
 */
package com.zalrobex.sdk.core.repository.kpi.web

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.zalrobex.utils.logger.Logger

@Keep
class WebAnalysisJavascriptReceiver(
    private val callback: (String) -> Unit
) {

    @JavascriptInterface
    fun getRawTiming(timing: String) {
        Logger.info("TIMING: $timing")
        callback.invoke(timing)
    }

}
