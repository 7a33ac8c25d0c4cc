/*
 * Builds the select_item event for a product click, sending the product bundle as the only item,
 * with no currency or value.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.firebase.analytics.AnalyticsProduct

data class EAnalyticsClick(
  private val product: AnalyticsProduct
) : AnalyticsEvent(
  "select_item",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/EEC")
    putString("eventAction", "Accion/ProductClick")
    putParcelableArray("items", arrayOf(product.bundle))
  }
)
