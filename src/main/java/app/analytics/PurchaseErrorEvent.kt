/*
 * Builds the analytics event for a failed purchase of one product, carrying its currency, price
 * and transaction id in the bundle. Equality and hashing use product and transactionId.
 */
package app.analytics

import android.os.Bundle
import app.core.AppAnalytics
import com.miletec.apps.firebase.analytics.AnalyticsProduct

class PurchaseErrorEvent(
    val product: AnalyticsProduct,
    val transactionId: String
) : AnalyticsEvent(
    eventName = "purchase_error",
    bundle = Bundle().apply {
        putString("eventCategory", "${AppAnalytics.BrandValues.eventCategoryPrefix()}/EEC")
        putString("eventAction", "Accion/PurchaseError")
        putString("currency", product.currency)
        putString("transaction_id", transactionId)
        /**
         * product.price must be non-null. Otherwise the !! throws NullPointerException while the
         * bundle is built, and the event is never created.
         */
        putDouble("value", product.price!!)
        putParcelableArray("items", arrayOf(product.bundle))
    }
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseErrorEvent) return false

        if (product != other.product) return false
        if (transactionId != other.transactionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = product.hashCode()
        // Combines the two field hashes with the usual multiplier 31, consistent with equals.
        result = 31 * result + transactionId.hashCode()
        return result
    }

    override fun toString(): String {
        return "EAnalyticsPurchaseError(product=$product, transactionId=$transactionId)"
    }
}
