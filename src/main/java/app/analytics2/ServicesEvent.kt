/*
 * Sends a "services" event whose content type is the module, followed by ": detail" when a detail
 * is given.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

open class ServicesEvent(
    private val module: String,
    private val detail: String?,
) :
    AnalyticsEvent(
        "services",
        Bundle().apply {
            putString(
                "content_type",
                listOfNotNull(module, detail).joinToString(separator = ": ")
            )
        }) {
}
