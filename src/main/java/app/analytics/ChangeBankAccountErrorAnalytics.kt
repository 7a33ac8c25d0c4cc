/*
 * Builds a bank_account analytics event for a failed bank account change, tagged with the brand
 * prefix and the button text.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class ChangeBankAccountErrorAnalytics(private val ctaText: String) :
  AnalyticsEvent(
    eventName = "bank_account",
    bundle = Bundle().apply {
      putString("eventCategory", AppAnalytics.brandValues.prefix + "/Cuenta Bancaria")
      putString("eventAction", "Error/Cambio Cuenta Bancaria")
      putString("ctaText", ctaText)
    }
  )
