/*
 * Sends a "select_promotion" event made of the promotion's parameters plus one nested bundle for
 * each item.
 */
package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

data class SelectPromotionEvent(
    val promotion: AnalyticsPromotion,
    val items: List<AnalyticsPromotionItem>
) : AnalyticsEvent(
    "select_promotion",
    Bundle().apply {
        putAll(promotion.bundle)
        /**
         * Bundle is Parcelable, so each item's bundle can go into the array. An empty list gives
         * an empty array.
         */
        putParcelableArray(
            "items",
            items.map { it.bundle }.toTypedArray()
        )
    }
)
