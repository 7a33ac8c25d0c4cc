/*
 * Defines the payloads that different home-screen widget kinds hold, as one sealed hierarchy. Each
 * payload carries the widgetId of the widget it belongs to. Moshi generates an adapter for each
 * subtype. WidgetDataJsonAdapter chooses among those adapters by a "type" label, so every new
 * subtype must also be registered there.
 */
package com.miletec.apps.domain.widget

import androidx.annotation.Keep
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
@Keep
sealed class WidgetData {
    /**
     * Every subtype overrides this, so any WidgetData can be matched to its widget without knowing
     * its kind.
     */
    abstract val widgetId: Int

    /**
     * When the JSON lacks lastUpdateDate, the generated adapter uses the default, which is the
     * time the object is built.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class BigConsumptionWidgetData(
        override val widgetId: Int,
        val productId: String? = null,
        val consumptionList: List<Consumption>?,
        val costList: List<ConsumptionSummary.CostEntry>?,
        val prepaidBalance: Balance?,
        val lastUpdateDate: Date = Date()
    ) : WidgetData()

    @JsonClass(generateAdapter = true)
    @Keep
    data class SmallConsumptionWidgetData(
        override val widgetId: Int,
        val productId: String,
        val subscriptionId: String?,
        val consumption: Consumption?,
        val costList: List<ConsumptionSummary.CostEntry>?,
        val isPrepaid: Boolean,
        val prepaidBalance: Balance?
    ) : WidgetData()

    @JsonClass(generateAdapter = true)
    @Keep
    data class LatestInvoiceWidgetData(
        override val widgetId: Int,
        val accountId: String,
        val latestInvoice: Invoice?
    ) : WidgetData()

    /**
     * balanceList has no default and is non-null, so reading JSON without it fails.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class PrepaidBalanceWidgetData(
        override val widgetId: Int,
        val productId: String,
        val isFullPrepaid: Boolean,
        val balanceList: List<Balance>
    ) : WidgetData()
}
