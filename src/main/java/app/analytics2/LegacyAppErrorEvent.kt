/*
 * Sends an "app_error" event with a free-text detail and a type string built from the exception.
 * It uses different bundle keys from AppErrorEvent.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

@Deprecated(
    "Replace with GA4 error events",
    replaceWith = ReplaceWith("AppErrorAnalyticsEvent", "com.miletec.apps.firebase.analytics.ga4.events.AnalyticsAppErrorEvent")
)
open class LegacyAppErrorEvent(
    private val eventDetail: String,
    private val exception: Throwable,
) :
    AnalyticsEvent(
        "app_error",
        Bundle().apply {
            putString(
                "event_detail",
                eventDetail
            )
            /**
             * String concatenation turns a null message into the text "null", for example
             * "IOException: null".
             */
            putString(
                "type",
                exception.javaClass.simpleName + ": " + exception.message
            )
        }) {
}
