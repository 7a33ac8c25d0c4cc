/*
 * Builds the event_evaluation event for an app rating interaction, labelled with the interaction's
 * toString text.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.ui.ralsarex.ratings.UserInteraction

data class RatingAnalytics(
  private val interaction: UserInteraction
) : AnalyticsEvent(
  eventName = "event_evaluation",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/Valorar App")
    putString("eventAction", "Accion/ValorarApp")
    /**
     * The label depends entirely on how UserInteraction renders itself as text.
     */
    putString("eventLabel", interaction.toString())
  }
)
