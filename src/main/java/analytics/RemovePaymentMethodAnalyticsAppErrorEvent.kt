/*
 * Card removal failure, reported through LegacyAppErrorEvent under "INTERNAL_CARD_REMOVE" instead
 * of AppErrorEvent.
 */
package analytics

import app.analytics2.LegacyAppErrorEvent

data class RemovePaymentMethodAnalyticsAppErrorEvent(
    val exception: Throwable
) : LegacyAppErrorEvent("INTERNAL_CARD_REMOVE", exception)
