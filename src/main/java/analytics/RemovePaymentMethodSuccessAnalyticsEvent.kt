/*
 * Card removal success: only "CARD_REMOVE" reaches ServicesEvent, and ctaText is kept as a field.
 */
package analytics

import app.analytics2.ServicesEvent

data class RemovePaymentMethodSuccessAnalyticsEvent(
    val ctaText: String
) : ServicesEvent("CARD_REMOVE", null)
