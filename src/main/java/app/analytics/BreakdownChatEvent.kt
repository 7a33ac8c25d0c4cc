/*
 * Analytics event for starting a chat from breakdown management, labelled Whatsapp, carrying the
 * tapped button text as ctaText.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class BreakdownChatEvent(
    val ctaText: String
) : AnalyticsEvent(
    eventName = "breakdown_event",
    bundle = Bundle().apply {
        /**
         * The category is prefixed with the brand name; e.g. brand X gives "X/Gestion Averias".
         */
        putString(
            "eventCategory",
            "${AppAnalytics.brandName}/Gestion Averias"
        )
        putString("eventAction", "Accion/Iniciar Chat")
        putString("eventLabel", "Whatsapp")
        putString("ctaText", ctaText)
    }
) {
    override fun toString() = "HelpAndSupportAnalytics(ctaText=$ctaText)"
}
