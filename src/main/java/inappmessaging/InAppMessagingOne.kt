/*
 * Analytics event named in_app_messaging_one, sent with an empty bundle.
 */
package inappmessaging

import app.analytics.AnalyticsEvent
import android.os.Bundle

class InAppMessagingOne : AnalyticsEvent(
    "in_app_messaging_one", Bundle()
)
