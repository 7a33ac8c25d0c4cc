/*
 * Builds the bank_account event for a bank account change action; it differs from the error event
 * only in its eventAction value.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics

data class ChangeBankAccountSuccessAnalytics(private val ctaText: String) :
  AnalyticsEvent(
    eventName = "bank_account",
    bundle = Bundle().apply {
      putString("eventCategory", AppAnalytics.brandValues.prefix + "/Cuenta Bancaria")
      putString("eventAction", "Accion/Cambio Cuenta Bancaria")
      putString("ctaText", ctaText)
    }
  )
