/*
 * Moves consumption widget settings from older SharedPreferences entries into the newer widget
 * model. migrate runs the config pass and then the data pass. Each pass reads the old JSON list
 * under its old key, maps each entry to the big-consumption variant, removes the old key, and
 * writes the converted list under a new key. The Moshi adapters for the four list types are built
 * lazily on first use, and any exception in either pass makes migrate return false instead of
 * propagating.
 */
package com.miletec.apps.domain.userpreferences.migrations

import android.content.SharedPreferences

import androidx.annotation.Keep

import com.miletec.apps.domain.balances.fromProductBalance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.network.products.ProductBalance

import java.util.Date

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import ui.Migration

class BigConsumptionWidgetMigration(
    private val preferences: SharedPreferences,
    private val moshi: Moshi,
) : Migration {

    override fun migrate(): Boolean =
        try {
            // Configs are migrated first, so if the config pass throws, the data pass never runs.
            migrateConfigs()
            migrateData()
            true
        } catch (e: Exception) {
            // Anything either pass committed before the throw stays in SharedPreferences; false
            // only reports that an exception occurred.
            false
        }

    @Keep
    @JsonClass(generateAdapter = true)
    data class OldConsumptionWidgetConfig(
        val widgetId: Int,
        val subscriptionId: String,
        val productId: String,
        val isPrepaid: Boolean,
    )

    /**
     * Shape of each entry in the old data list; its nullable lists and balance are carried over
     * unchanged apart from prepaidBalance.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class OldConsumptionWidgetData(
        val widgetId: Int,
        val consumptionList: List<Consumption>?,
        val costList: List<ConsumptionSummary.CostEntry>?,
        val prepaidBalance: ProductBalance?,
        val lastUpdateDate: Date = Date(),
    )

    private val oldConfigAdapter: JsonAdapter<List<OldConsumptionWidgetConfig>> by lazy {
        /**
         * Builds a List<OldConsumptionWidgetConfig> type token so Moshi returns an adapter for the
         * whole JSON array rather than for a single element.
         */
        val listMembers = Types.newParameterizedType(
            List::class.java,
            OldConsumptionWidgetConfig::class.java,
        )
        moshi.adapter(listMembers)
    }

    private val configAdapter: JsonAdapter<List<WidgetConfig>> by lazy {
        val members = Types.newParameterizedType(List::class.java, WidgetConfig::class.java)
        moshi.adapter(members)
    }

    private val oldDataAdapter: JsonAdapter<List<OldConsumptionWidgetData>> by lazy {
        val members =
            Types.newParameterizedType(List::class.java, OldConsumptionWidgetData::class.java)
        moshi.adapter(members)
    }

    private val dataAdapter: JsonAdapter<List<WidgetData>> by lazy {
        val members = Types.newParameterizedType(List::class.java, WidgetData::class.java)
        moshi.adapter(members)
    }

    /**
     * Copies the four fields one to one, so an empty input gives an empty list.
     */
    fun convertOldConfigs(configs: List<OldConsumptionWidgetConfig>) =
        configs.map {
            WidgetConfig.BigConsumptionWidgetConfig(
                widgetId = it.widgetId,
                subscriptionId = it.subscriptionId,
                productId = it.productId,
                isPrepaid = it.isPrepaid,
            )
        }

    fun convertOldData(data: List<OldConsumptionWidgetData>) =
        data.map {
            // prepaidBalance goes through fromProductBalance only when it is non-null; a null
            // stays null.
            WidgetData.BigConsumptionWidgetData(
                widgetId = it.widgetId,
                consumptionList = it.consumptionList,
                costList = it.costList,
                prepaidBalance = it.prepaidBalance?.fromProductBalance(),
                lastUpdateDate = it.lastUpdateDate,
            )
        }

    fun removeOldConfigPrefs() {
        val editor = preferences.edit()
        editor.remove(WIDGET_CONFIG)
        // commit writes synchronously, so the old key is gone before saveConfigs writes the new
        // list.
        editor.commit()
    }

    fun removeOldDataPrefs() {
        val editor = preferences.edit()
        editor.remove(WIDGET_DATA)
        editor.commit()
    }

    fun readOldConfigs(): List<OldConsumptionWidgetConfig> {
        // Returns an empty list when the key is absent or the JSON decodes to null; malformed JSON
        // throws up to migrate.
        val json = preferences.getString(WIDGET_CONFIG, null)

        if (json != null) {
            val configs = oldConfigAdapter.fromJson(json)
            if (configs != null) {
                return configs
            }
        }
        return emptyList()
    }

    fun readOldData(): List<OldConsumptionWidgetData> {
        val json = preferences.getString(WIDGET_DATA, null)

        if (json != null) {
            val configs = oldDataAdapter.fromJson(json)
            if (configs != null) {
                return configs
            }
        }
        return emptyList()
    }

    fun migrateConfigs() {
        val oldConfigs = readOldConfigs()
        val newConfigs = convertOldConfigs(oldConfigs)

        // The new key differs from the old one, so even with nothing stored an empty list is
        // saved, giving "[]" under the new key.
        removeOldConfigPrefs()

        saveConfigs(newConfigs)
    }

    fun migrateData() {
        val oldData = readOldData()
        val newData = convertOldData(oldData)
        removeOldDataPrefs()
        saveData(newData)
    }

    fun saveConfigs(configs: List<WidgetConfig>) {
        val json = configAdapter.toJson(configs)
        val editor = preferences.edit()

        // Writes the converted list under a key different from the one it was read from.
        editor.putString("widget_config", json)
        editor.commit()
    }

    fun saveData(data: List<WidgetData>) {
        val json = dataAdapter.toJson(data)
        val editor = preferences.edit()

        editor.putString("widget_data", json)
        editor.commit()
    }

    companion object {
        /**
         * Old keys that are read and then removed.
         */
        private const val WIDGET_DATA = "consumption_widget_data"
        private const val WIDGET_CONFIG = "consumption_widget_config"
    }
}
