/*
 * Holds the settings saved for each kind of widget as a sealed hierarchy. Every variant carries a
 * widgetId plus only the ids and flags it needs. Serializable lets instances pass through Java
 * serialization. The Moshi annotations let each variant be read from and written to JSON, and
 * WidgetConfigJsonAdapter picks the variant by a type label.
 */
package com.miletec.apps.domain.widget

import androidx.annotation.Keep
import com.miletec.apps.domain.consumption.Consumption
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
sealed class WidgetConfig : Serializable {

    /**
     * Declared on every variant so callers can key a config by widget without knowing which
     * variant it is.
     */
    abstract val widgetId: Int

    @Keep
    @JsonClass(generateAdapter = true)
    data class SmallConsumptionWidgetConfig(
        override val widgetId: Int,
        val subscriptionId: String,
        val productId: String,
        val isPrepaid: Boolean,
        val consumptionToDisplay: Consumption.Type
    ) : WidgetConfig()

    @Keep
    @JsonClass(generateAdapter = true)
    data class BigConsumptionWidgetConfig(
        override val widgetId: Int,
        val subscriptionId: String,
        val productId: String,
        val isPrepaid: Boolean,
    ) : WidgetConfig()

    @Keep
    @JsonClass(generateAdapter = true)
    data class PrepaidBalanceWidgetConfig(
        override val widgetId: Int,
        val accountId: String,
        val subscriptionId: String,
        val productId: String,
        val isFullPrepaid: Boolean
    ) : WidgetConfig()

    @Keep
    @JsonClass(generateAdapter = true)
    data class LatestInvoiceWidgetConfig(
        override val widgetId: Int,
        val accountId: String
    ) : WidgetConfig()
}
