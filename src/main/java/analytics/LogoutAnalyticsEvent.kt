/*
 * Builds the "logout" event, whose bundle holds only the cause's toString text under content_type.
 */
package analytics

import android.os.Bundle
import app.analytics.AnalyticsEvent

data class LogoutAnalyticsEvent(val cause: LogoutReason) : AnalyticsEvent(
    eventName = "logout",
    bundle = Bundle().apply {
        putString("content_type", cause.toString())
    }
)
