/*
 * Builds the notification_status event with the overall notification flag plus one text entry per
 * channel.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class PushNotificationsStatusAnalytics(
  private val enabled: Boolean,
  private val channelInfo: List<Pair<String, Boolean>>
) : AnalyticsEvent(
  eventName = "notification_status",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/Notificaciones")
    putString("eventAction", "Accion/Notificaciones")
    putString("enabled", enabled.toString())
    /**
     * Each channel name becomes a bundle key, so a repeated name keeps its last flag and a name
     * equal to an earlier key overwrites that key.
     */
    channelInfo.forEach { putString(it.first, it.second.toString()) }
  }
)
