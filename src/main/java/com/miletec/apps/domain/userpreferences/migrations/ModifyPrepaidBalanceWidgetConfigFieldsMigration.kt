/*
 * Converts the widget configuration and widget data lists, stored as JSON strings in
 * SharedPreferences, from an older shape into the current WidgetConfig and WidgetData types. Each
 * half reads its key with an adapter for the old data class, maps every entry by its type string
 * to the matching new subclass, and writes the result back under the same key with an adapter for
 * the new type. migrate converts the configs first and then the data. An exception in either step
 * ends the run and returns false, so if the data step fails, the configs have already been
 * rewritten.
 */
package com.miletec.apps.domain.userpreferences.migrations

import android.content.SharedPreferences
import androidx.annotation.Keep
import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.Date
import ui.Migration

class ModifyPrepaidBalanceWidgetConfigFieldsMigration(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) : ui.Migration {
    /**
     * Mirrors a stored config entry in its old form. Fields used by only some widget types are
     * nullable with defaults, so Moshi can read entries that lack them.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class OldWidgetConfig(
        val widgetId: Int,
        val type: String,
        val accountId: String? = null,
        val subscriptionId: String? = null,
        val productId: String,
        val isPrepaid: Boolean? = null,
        val isFullPrepaid: Boolean? = null,
        val consumptionToDisplay: Consumption.Type? = null,
    )

    /**
     * Mirrors a stored data entry in its old form. isPrepaid defaults to false when the JSON omits
     * it.
     */
    @JsonClass(generateAdapter = true)
    @Keep
    data class OldWidgetData(
        val widgetId: Int,
        val type: String,
        val productId: String? = null,
        val consumptionList: List<Consumption>? = null,
        val consumption: Consumption? = null,
        val costList: List<ConsumptionSummary.CostEntry>? = null,
        val prepaidBalance: Balance? = null,
        val isPrepaid: Boolean = false,
        val lastUpdateDate: Date? = null,
        val accountId: String? = null,
        val latestInvoice: Invoice? = null,
    )

    /**
     * Each adapter is created on its first use and then reused, and it parses or writes a whole
     * list at once.
     */
    private val oldConfigListAdapter by lazy {
        val type = Types.newParameterizedType(
            List::class.java,
            OldWidgetConfig::class.java
        )
        moshi.adapter<List<OldWidgetConfig>?>(type)
    }

    private val configListAdapter by lazy {
        val type = Types.newParameterizedType(
            List::class.java,
            WidgetConfig::class.java
        )
        moshi.adapter<List<WidgetConfig>?>(type)
    }

    private val oldDataListAdapter by lazy {
        val type = Types.newParameterizedType(
            List::class.java,
            OldWidgetData::class.java
        )
        moshi.adapter<List<OldWidgetData>?>(type)
    }

    private val dataListAdapter by lazy {
        val type = Types.newParameterizedType(
            List::class.java,
            WidgetData::class.java
        )
        moshi.adapter<List<WidgetData>?>(type)
    }

    /**
     * Returns true only when both steps finish. A failure of any kind returns false: malformed
     * JSON, a required field that is null and hits a !! assertion, or an unrecognised type string.
     */
    override fun migrate(): Boolean {
        return try {
            migrateWidgetConfigs()
            migrateWidgetData()
            true
        } catch (e: Exception) {
            false
        }
    }


    /**
     * For example, a "small_consumption" entry with subscriptionId, isPrepaid and
     * consumptionToDisplay set becomes a SmallConsumptionWidgetConfig. If consumptionToDisplay is
     * null, the !! throws and migration fails. "prepaid_balance" entries ignore isPrepaid and
     * isFullPrepaid and receive fixed values instead.
     */
    private fun toWidgetConfigs(oldWidgetConfigs: List<OldWidgetConfig>): List<WidgetConfig> {
        return oldWidgetConfigs.map {
            when (val type = it.type) {
                "big_consumption" -> WidgetConfig.BigConsumptionWidgetConfig(
                    it.widgetId, it.subscriptionId!!, it.productId, it.isPrepaid!!
                )

                "small_consumption" -> WidgetConfig.SmallConsumptionWidgetConfig(
                    it.widgetId, it.subscriptionId!!, it.productId, it.isPrepaid!!,
                    it.consumptionToDisplay!!
                )

                "prepaid_balance" -> WidgetConfig.PrepaidBalanceWidgetConfig(
                    it.widgetId, "", it.subscriptionId!!, it.productId, false
                )

                "latest_invoice" -> WidgetConfig.LatestInvoiceWidgetConfig(
                    it.widgetId,
                    it.accountId!!
                )

                else -> throw NullPointerException("$type non implemented for migration")
            }
        }

    }

    /**
     * "big_consumption" requires lastUpdateDate. "prepaid_balance" requires prepaidBalance and
     * wraps it in a one-element list. "latest_invoice" requires accountId. "small_consumption"
     * passes null in its third argument.
     */
    private fun toWidgetData(oldWidgetData: List<OldWidgetData>): List<WidgetData> {
        return oldWidgetData.map {
            when (val type = it.type) {
                "big_consumption" -> WidgetData.BigConsumptionWidgetData(
                    it.widgetId, it.productId, it.consumptionList,
                    it.costList, it.prepaidBalance, it.lastUpdateDate!!
                )

                "small_consumption" -> WidgetData.SmallConsumptionWidgetData(
                    it.widgetId, it.productId!!, null, it.consumption,
                    it.costList, it.isPrepaid, it.prepaidBalance
                )

                "prepaid_balance" -> WidgetData.PrepaidBalanceWidgetData(
                    it.widgetId, it.productId!!, false,
                    listOf(it.prepaidBalance!!)
                )

                "latest_invoice" -> WidgetData.LatestInvoiceWidgetData(
                    it.widgetId,
                    it.accountId!!,
                    it.latestInvoice
                )

                else -> throw NullPointerException("${it.type} not implemented for migration")
            }
        }

    }

    /**
     * A missing key or a stored JSON null yields an empty list, which is then written back as an
     * empty JSON array. Malformed JSON throws from fromJson.
     */
    private fun readOldWidgetConfigs(): List<OldWidgetConfig> {
        val configsData = sharedPreferences.getString("widget_config", null)
        if (configsData != null) {
            val configs = oldConfigListAdapter.fromJson(configsData)
            if (configs != null) return configs
        }
        return emptyList()
    }

    private fun readOldWidgetData(): List<OldWidgetData> {
        val widgetDatas = sharedPreferences.getString("widget_data", null)
        if (widgetDatas != null) {
            val datas = oldDataListAdapter.fromJson(widgetDatas)
            if (datas != null) return datas
        }
        return emptyList()
    }

    /**
     * Reading and converting happen before any write, so a conversion failure leaves the stored
     * config string unchanged.
     */
    private fun migrateWidgetConfigs() {
        val oldConfigs = readOldWidgetConfigs()
        val configs = toWidgetConfigs(oldConfigs)
        cleanUpConfigs()
        saveWidgetConfigs(configs)
    }

    /**
     * Uses the same read, convert, then write order as the config step, so a failed conversion
     * leaves the stored data string unchanged.
     */
    private fun migrateWidgetData() {
        val oldWidgetData = readOldWidgetData()
        val data = toWidgetData(oldWidgetData)
        cleanUpData()
        saveWidgetData(data)
    }

    /**
     * commit writes synchronously, so the new JSON is persisted before migrate returns.
     */
    fun saveWidgetConfigs(configs: List<WidgetConfig>) {
        val configsData = configListAdapter.toJson(configs)

        sharedPreferences.edit().apply {

            putString("widget_config", configsData)

        }.commit()

    }

    /**
     * Overwrites the whole "widget_data" value with the serialised new list, using a synchronous
     * commit.
     */
    fun saveWidgetData(data: List<WidgetData>) {
        val widgetDatas = dataListAdapter.toJson(data)

        sharedPreferences.edit().apply {

            putString("widget_data", widgetDatas)

        }.commit()
    }

    fun cleanUpConfigs() {
    }

    fun cleanUpData() {

    }


    companion object

}
