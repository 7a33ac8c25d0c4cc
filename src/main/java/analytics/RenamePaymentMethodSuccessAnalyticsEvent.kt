/*
 * Card rename success: ctaText is kept as a field but not passed to ServicesEvent.
 */
package analytics

import app.analytics2.ServicesEvent

data class RenamePaymentMethodSuccessAnalyticsEvent(
    val ctaText: String
) : ServicesEvent("CARD_RENAME", null)
