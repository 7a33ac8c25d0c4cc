/*
 * Event recording the permanence detail: months go in as the label and the total penalty under
 * "pagoTotal".
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import java.util.Locale

data class TariffPermanenceEvent(
    val months: Int,
    val totalPenalty: Double
) : AnalyticsEvent(
    eventName = "user_permanence",
    bundle = Bundle().apply {
        putString(
            "eventCategory",
            "${AppAnalytics.brandName}/Permanencia"
        )
        putString("eventAction", "Detalle Permanencia")
        putString("eventLabel", months.toString())
        /**
         * Locale.US fixes the decimal separator to a dot, and two decimals are always shown; e.g.
         * 12.5 becomes "12.50".
         */
        putString("pagoTotal", "%.2f".format(Locale.US, totalPenalty))
    }
) {
    override fun toString() = "TariffMelvivanEvent(months=$months, totalPenalty=$totalPenalty)"
}
