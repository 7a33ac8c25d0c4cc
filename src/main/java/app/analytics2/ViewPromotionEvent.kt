/*
 * Sends a "view_promotion" event with the same bundle layout as the select event: the promotion's
 * parameters plus an "items" array of item bundles.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

data class ViewPromotionEvent(
    val promotion: AnalyticsPromotion,
    val items: List<AnalyticsPromotionItem>
) : AnalyticsEvent(
    "view_promotion",
    Bundle().apply {
        putAll(promotion.bundle)
        putParcelableArray(
            "items",
            items.map { it.bundle }.toTypedArray()
        )
    }
)
