/*
 * Card rename failure, reported through LegacyAppErrorEvent under the key "INTERNAL_CARD_RENAME".
 */
package analytics

import app.analytics2.LegacyAppErrorEvent

data class RenamePaymentMethodAnalyticsAppErrorEvent(
    val exception: Throwable
) : LegacyAppErrorEvent("INTERNAL_CARD_RENAME", exception)
