/*
 * Converts widget records stored as one JSON list under the "widget_data" preference key from a
 * flat format, told apart by a type string, into WidgetData subtypes, and writes the result back
 * under the same key. migrate() calls runMigration, which reads and parses the old list, converts
 * every entry, and only then writes. Any exception along the way makes migrate() return false
 * before anything is written, so stored data stays as it was. Both JSON adapters are built lazily
 * from the injected Moshi on first use.
 */
package com.miletec.apps.domain.userpreferences.migrations

import android.content.SharedPreferences
import androidx.annotation.Keep
import androidx.core.content.edit
import com.miletec.apps.domain.balances.fromProductBalance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.domain.widget.WidgetData
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.network.products.ProductBalance
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ui.Migration
import java.util.Date

class UnifyBalanceWidgetModelsMigration(
    private val sharedPreferences: SharedPreferences,
    private val moshi: Moshi
) : Migration {

    companion object

    val oldDataAdapter by lazy {
        moshi.adapter<List<OldConsumptionWidgetData>>(
            Types.newParameterizedType(
                List::class.java,
                OldConsumptionWidgetData::class.java
            )
        )
    }

    val widgetDataAdapter by lazy {
        moshi.adapter<List<WidgetData>>(
            Types.newParameterizedType(
                List::class.java,
                WidgetData::class.java
            )
        )
    }

    /**
     * Flat record in the old layout. Fields absent from the JSON take the defaults, null or false,
     * and the type string decides which of them the conversion needs.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class OldConsumptionWidgetData(
        val widgetId: Int,
        val type: String,
        val productId: String? = null,
        val consumptionList: List<Consumption>? = null,
        val consumption: Consumption? = null,
        val costList: List<ConsumptionSummary.CostEntry>? = null,
        val prepaidBalance: ProductBalance? = null,
        val isPrepaid: Boolean = false,
        val lastUpdateDate: Date? = null,
        val accountId: String? = null,
        val latestInvoice: Invoice? = null,
    )


    fun migrateWidgets(currentWidgetData: List<OldConsumptionWidgetData>): List<WidgetData> {
        /**
         * Sized to the input and filled in input order, so each widget keeps its position in the
         * list.
         */
        val newList = ArrayList<WidgetData>(currentWidgetData.size)
        currentWidgetData.forEach { data ->
            when (data.type) {
                "big_consumption" -> with(data) {
                    // Needs lastUpdateDate, so a big_consumption record without one throws and
                    // aborts the whole migration.
                    newList.add(
                        WidgetData.BigConsumptionWidgetData(
                            widgetId,
                            productId,
                            consumptionList,
                            costList,
                            prepaidBalance?.fromProductBalance(),
                            lastUpdateDate!!
                        )
                    )
                }
                "small_consumption" -> with(data) {
                    // Needs productId. The old consumption and isPrepaid values are carried over,
                    // and the constructor's second argument is always null here.
                    newList.add(
                        WidgetData.SmallConsumptionWidgetData(
                            widgetId,
                            productId!!,
                            null,
                            consumption,
                            costList,
                            isPrepaid,
                            prepaidBalance?.fromProductBalance(),
                        )
                    )
                }
                "latest_invoice" -> with(data) {
                    // Needs accountId; latestInvoice may stay null.
                    newList.add(
                        WidgetData.LatestInvoiceWidgetData(
                            widgetId,
                            accountId!!,
                            latestInvoice
                        )
                    )
                }

                "prepaid_balance" -> with(data) {
                    // Needs both productId and prepaidBalance. The single balance is wrapped in a
                    // one-element list.
                    newList.add(
                        WidgetData.PrepaidBalanceWidgetData(
                            widgetId,
                            productId!!,
                            false,
                            listOf(prepaidBalance!!.fromProductBalance())
                        )
                    )
                }

                else -> {
                    // An unrecognised type aborts the whole migration rather than dropping that
                    // one widget, and migrate() then reports false.
                    throw NullPointerException("${data.type} not implemented for migration")
                }
            }
        }

        return newList
    }

    fun readOldWidgetData(): List<OldConsumptionWidgetData> {
        val oldDataString = sharedPreferences.getString("widget_data", null)
        return if (oldDataString != null) {
            // A missing key or a JSON null gives an empty list, which is then saved as "[]", so
            // migrate() still returns true. Malformed JSON throws instead.
            oldDataAdapter.fromJson(oldDataString) ?: listOf()
        } else {
            listOf()
        }
    }

    fun runMigration() {
        val oldData = readOldWidgetData()
        //will throw an exception inside if it happens
        val newData = migrateWidgets(oldData)
        cleanup()
        saveWidgetData(newData)
    }

    fun cleanup() {

    }

    fun saveWidgetData(data: List<WidgetData>) {
        val widgetJson = widgetDataAdapter.toJson(data)
        // commit = true writes synchronously, so the new data is on disk before migrate() reports
        // success.
        sharedPreferences.edit(commit = true) {
            putString("widget_data", widgetJson)
        }
    }

    /**
     * Returns true only when reading, converting and saving all finished without an exception.
     */
    override fun migrate(): Boolean {
        return try {
            runMigration()
            true
        } catch (e: Exception) {
            false
        }
    }

}
