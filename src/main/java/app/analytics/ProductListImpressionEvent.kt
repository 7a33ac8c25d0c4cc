/*
 * Builds the analytics event for a list of products shown to the user. Its bundle gets a category
 * under the brand prefix, a fixed action and one parcelable bundle per product, kept in list
 * order.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.firebase.analytics.AnalyticsProduct

class ProductListImpressionEvent(
    val productList: List<AnalyticsProduct>
) : AnalyticsEvent(
    eventName = "view_item_list",
    bundle = Bundle().apply {
        putString("eventCategory", "${AppAnalytics.BrandValues.eventCategoryPrefix()}/EEC")
        putString("eventAction", "Accion/ProductImpression")
        /**
         * An empty productList gives an empty items array rather than no items entry.
         */
        putParcelableArray("items", productList.map { it.bundle }.toTypedArray())
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductListImpressionEvent) return false

        if (productList != other.productList) return false

        return true
    }

    override fun hashCode(): Int {
        return productList.hashCode()
    }

    override fun toString(): String {
        return "EAnalyticsImpression(productList=$productList)"
    }
}
