/*
 * Builds the add_to_cart event from one product, sending its currency, its price as value and its
 * bundle as the single item.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.firebase.analytics.AnalyticsProduct

data class EAnalyticsAddToCart(
  private val product: AnalyticsProduct
) : AnalyticsEvent(
  "add_to_cart",
  bundle = Bundle().apply {
    putString("eventCategory", "${AppAnalytics.brandValues.prefix}/EEC")
    putString("eventAction", "Accion/AddToCart")
    putString("currency", product.currency)
    /**
     * The price must be non-null, or building the event throws NullPointerException.
     */
    putDouble("value", product.price!!)
    putParcelableArray("items", arrayOf(product.bundle))
  }
)
