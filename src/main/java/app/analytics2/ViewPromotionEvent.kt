package app.analytics2

import android.os.Bundle
import app.analytics.AnalyticsEvent

data class ViewPromotionEvent(
    val viewedPromotion: AnalyticsPromotion,
    val promotionList: List<AnalyticsPromotionItem>
) : AnalyticsEvent(
    "view_promotion",
    Bundle().apply {
        /**
         * Same layout as SelectPromotionEvent: promotion fields flat, item bundles under "items".
         */
        putAll(viewedPromotion.bundle)
        putParcelableArray(
            "items",
            promotionList.map { it.bundle }.toTypedArray()
        )
    }
)
