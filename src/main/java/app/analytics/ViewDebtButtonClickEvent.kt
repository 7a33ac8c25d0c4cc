/*
 * Builds the pending_pay_process event for the Home pending payment link, carrying the tapped
 * button text as ctaText.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class ViewDebtButtonClickEvent(private val buttonText: String) :
  AnalyticsEvent(
    "pending_pay_process",
    bundle = Bundle().apply {
      putString("eventCategory", "${AppAnalytics.brandValues.prefix}/Home")
      putString("eventAction", "Accion/Pending Pay Link")
      putString("ctaText", buttonText)
    }
  )
