/*
 * Builds the plan_purchase_error event for a failed plan purchase, passing the given label through
 * as eventLabel.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class PlansPurchaseErrorAnalytics(
  private val label: String
) : AnalyticsEvent(
  eventName = "plan_purchase_error",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/Compra de planes")
    putString("eventAction", "Accion/Error")
    putString("eventLabel", label)
  }
)
