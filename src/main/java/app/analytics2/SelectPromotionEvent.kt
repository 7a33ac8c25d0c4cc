package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

data class SelectPromotionEvent(
    val selectedPromotion: AnalyticsPromotion,
    val promotionList: List<AnalyticsPromotionItem>
) : AnalyticsEvent(
    "select_promotion",
    Bundle().apply {
        /**
         * Promotion fields go at top level, item bundles into the "items" array.
         */
        putAll(selectedPromotion.bundle)
        putParcelableArray(
            "items",
            promotionList.map { it.bundle }.toTypedArray()
        )
    }
)
