/*
 * Converts JSON objects to and from WidgetData.BigConsumptionWidgetData with Moshi, using one
 * adapter per field type, each built from the given Moshi instance. fromJson collects values in
 * any key order and records in a bit mask which of the two defaulted parameters were present. It
 * then builds the object with the primary constructor when both were seen, or with a reflectively
 * found defaults constructor otherwise. toJson writes all six fields in a fixed order.
 */
package com.miletec.apps.domain.widget

import com.miletec.apps.domain.balances.Balance
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class WidgetData_BigConsumptionWidgetDataJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetData.BigConsumptionWidgetData?>() {
    /**
     * A key's position in this list is the index selectName returns, so cases 0 to 5 in fromJson
     * must follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "productId", "consumptionList",
            "costList", "prepaidBalance", "lastUpdateDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "widgetId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "productId")

    private val nullableListOfConsumptionAdapter: JsonAdapter<List<Consumption>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Consumption::class.java), emptySet(),
                    "consumptionList")

    private val nullableListOfCostEntryAdapter: JsonAdapter<List<ConsumptionSummary.CostEntry>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, ConsumptionSummary.CostEntry::class.java),
                    emptySet(), "costList")

    private val nullableBalanceAdapter: JsonAdapter<Balance?> = moshi.adapter(Balance::class.java, emptySet(),
            "prepaidBalance")

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "lastUpdateDate")

    @Volatile
    private var constructorRef: Constructor<WidgetData.BigConsumptionWidgetData>? = null

    override fun fromJson(reader: JsonReader): WidgetData.BigConsumptionWidgetData {
        // Each cleared bit marks a parameter with a default value that was present in the JSON
        var defaultsMask = -1
        // Each local stays null until its key is read, which is how missing keys are told apart
        // later; a repeated key overwrites the earlier value.
        var widgetId: Int? = null
        var productId: String? = null
        var consumptionList: List<Consumption>? = null
        var costList: List<ConsumptionSummary.CostEntry>? = null
        var prepaidBalance: Balance? = null
        var lastUpdateDate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    widgetId = intAdapter.fromJson(reader)
                    if (widgetId == null) {
                        throw Util.unexpectedNull("widgetId", "widgetId", reader)
                    }
                }
                1 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                    // Bit 1 is cleared on presence alone, so an explicit JSON null for productId
                    // stays null instead of taking the constructor default.
                    defaultsMask = defaultsMask and (1 shl 1).inv()
                }
                // These three have no mask bit, so an absent key and a JSON null both reach the
                // constructor as null.
                2 -> consumptionList = nullableListOfConsumptionAdapter.fromJson(reader)
                3 -> costList = nullableListOfCostEntryAdapter.fromJson(reader)
                4 -> prepaidBalance = nullableBalanceAdapter.fromJson(reader)
                5 -> {
                    lastUpdateDate = dateAdapter.fromJson(reader)
                    if (lastUpdateDate == null) {
                        throw Util.unexpectedNull("lastUpdateDate", "lastUpdateDate", reader)
                    }
                    defaultsMask = defaultsMask and (1 shl 5).inv()
                }
            }
        }
        reader.endObject()
        // Starting from -1 (all bits set), clearing bits 1 and 5 gives -1 and ~2 and ~32 = -35. If
        // only productId was present, the mask is -3, so this branch is skipped and lastUpdateDate
        // gets its default.
        if (defaultsMask == -35) {
            // All parameters with default values were present, so the primary constructor can be used
            if (widgetId == null) {
                // widgetId has no default, so its absence fails here rather than passing null to a
                // non-null Int.
                throw Util.missingProperty("widgetId", "widgetId", reader)
            }
            return WidgetData.BigConsumptionWidgetData(widgetId, productId, consumptionList, costList, prepaidBalance,
                    lastUpdateDate as Date)
        }
        // Otherwise the synthetic defaults constructor fills in the missing values
        val localConstructor: Constructor<WidgetData.BigConsumptionWidgetData> = this.constructorRef
                ?: WidgetData.BigConsumptionWidgetData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        String::class.java, List::class.java, List::class.java, Balance::class.java, Date::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The synthetic constructor takes the six values, the mask naming which parameters to
        // replace with defaults, and a null marker; lastUpdateDate is null here only when its bit
        // is still set.
        return localConstructor.newInstance(
                widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
                productId,
                consumptionList,
                costList,
                prepaidBalance,
                lastUpdateDate,
                defaultsMask,
                null
        )
    }

    /**
     * Names every field in a fixed order and hands nulls to the nullable adapters; a null root
     * value is rejected.
     */
    override fun toJson(writer: JsonWriter, value: WidgetData.BigConsumptionWidgetData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("widgetId")
            intAdapter.toJson(writer, value.widgetId)
            writer.name("productId")
            nullableStringAdapter.toJson(writer, value.productId)
            writer.name("consumptionList")
            nullableListOfConsumptionAdapter.toJson(writer, value.consumptionList)
            writer.name("costList")
            nullableListOfCostEntryAdapter.toJson(writer, value.costList)
            writer.name("prepaidBalance")
            nullableBalanceAdapter.toJson(writer, value.prepaidBalance)
            writer.name("lastUpdateDate")
            dateAdapter.toJson(writer, value.lastUpdateDate)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 57 is the exact length of the built string, so the builder never grows.
        val sb = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(").append("WidgetData.BigConsumptionWidgetData").append(')')
        return sb.toString()
    }
}
