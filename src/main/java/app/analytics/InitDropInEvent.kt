/*
 * Recharge event logged when the payment module starts, labelled ADYEN, carrying the amount and
 * the tapped button text.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.google.firebase.analytics.FirebaseAnalytics

data class InitDropInEvent(
    val value: Double,
    val buttonText: String
) : AnalyticsEvent(
    eventName = "recharge_event",
    bundle = Bundle().apply {
        putString(
            "eventCategory",
            "${AppAnalytics.brandName}/Recargas"
        )
        putString("eventAction", "Accion/Inicio Modulo Pago")
        putString("eventLabel", "ADYEN")
        /**
         * The amount uses Firebase's standard value key but is stored as a string via
         * Double.toString, e.g. 10.0 becomes "10.0".
         */
        putString(FirebaseAnalytics.Param.VALUE, value.toString())
        putString("ctaText", buttonText)
    }
)
