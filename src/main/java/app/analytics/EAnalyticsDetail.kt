/*
 * Builds the view_item event for a product detail view, with currency, price as value and the
 * product bundle as the single item.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.firebase.analytics.AnalyticsProduct

data class EAnalyticsDetail(
  private val product: AnalyticsProduct
) : AnalyticsEvent(
  "view_item",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/EEC")
    putString("eventAction", "Accion/ProductDetail")
    putString("currency", product.currency)
    /**
     * Throws NullPointerException if the product has no price.
     */
    putDouble("value", product.price!!)
    putParcelableArray("items", arrayOf(product.bundle))
  }
)
