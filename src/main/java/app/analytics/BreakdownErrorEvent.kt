/*
 * Analytics event for an error when starting a chat from breakdown management, labelled Whatsapp,
 * with the button text as ctaText.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class BreakdownErrorEvent(
    val ctaText: String
) : AnalyticsEvent(
    eventName = "breakdown_error",
    bundle = Bundle().apply {
        /**
         * Uses the same brand-prefixed category as BreakdownChatEvent, so both events group
         * together.
         */
        putString(
            "eventCategory",
            "${AppAnalytics.brandName}/Gestion Averias"
        )
        putString("eventAction", "Error/Iniciar Chat")
        putString("eventLabel", "Whatsapp")
        putString("ctaText", ctaText)
    }
) {
    override fun toString() = "HelpAndSupportErrorAnalytics(ctaText=$ctaText)"
}
