/*
 * Builds the analytics event for a completed purchase of one product. Its bundle matches the
 * purchase-error event key for key, differing only in event name and action.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.firebase.analytics.AnalyticsProduct

class PurchaseEvent(
    val product: AnalyticsProduct,
    val transactionId: String
) : AnalyticsEvent(
    eventName = "purchase",
    bundle = Bundle().apply {
        putString("eventCategory", "${AppAnalytics.BrandValues.eventCategoryPrefix()}/EEC")
        putString("eventAction", "Accion/Purchase")
        putString("currency", product.currency)
        putString("transaction_id", transactionId)
        /**
         * A null product.price makes the !! throw NullPointerException, so callers must set a
         * price first.
         */
        putDouble("value", product.price!!)
        /**
         * The single product still goes in as a one-element array under items.
         */
        putParcelableArray("items", arrayOf(product.bundle))
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseEvent) return false

        if (product != other.product) return false
        if (transactionId != other.transactionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        result = 31 * result + transactionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "EAnalyticsPurchase(product=$product, transactionId=$transactionId)"
    }
}
