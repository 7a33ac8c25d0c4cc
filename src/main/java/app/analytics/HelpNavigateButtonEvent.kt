/*
 * Analytics event for a button that opens the help section. It records the screen it was tapped
 * on, the button text and its position; unlike the breakdown events, it sets no eventLabel.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class HelpNavigateButtonEvent(
    val screenClass: ScreenClass,
    val buttonText: String,
    val position: String
) : AnalyticsEvent(
    eventName = "help_event",
    bundle = Bundle().apply {
        /**
         * screenClass is inserted through its toString, so the category reads brand/screenClass,
         * e.g. "X/Home".
         */
        putString(
            "eventCategory",
            "${AppAnalytics.brandName}/$screenClass"
        )
        putString("eventAction", "Accion/Abrir Seccion Ayuda")
        putString("ctaText", buttonText)
        putString("position", position)
    }
) {
    override fun toString() =
        "HelpAndSupportNavigateButtonClick(screenClass=$screenClass, buttonText=$buttonText, position=$position)"
}
