/*
 * Reads and writes OldConsumptionWidgetData as a JSON object with the keys widgetId,
 * consumptionList, costList, prepaidBalance and lastUpdateDate. Each value goes through its own
 * adapter, which is obtained from Moshi once when this adapter is built. fromJson walks the
 * object's keys, keeps each decoded value in a local, and uses a bit mask to record whether
 * lastUpdateDate was seen. When it was, the ordinary constructor is called; otherwise a
 * constructor looked up by reflection takes the mask and lets the class fill in its own default.
 * toJson writes all five keys in a fixed order.
 */
package com.miletec.apps.domain.userpreferences.migrations

import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.network.consumption.ConsumptionSummary
import com.miletec.apps.network.products.ProductBalance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class BigConsumptionWidgetMigration_OldConsumptionWidgetDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BigConsumptionWidgetMigration.OldConsumptionWidgetData>() {
    /**
     * The order here must match the branches in fromJson: selectName returns 0 for widgetId
     * through 4 for lastUpdateDate, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "consumptionList", "costList", "prepaidBalance", "lastUpdateDate")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "widgetId")
    private val nullableListOfConsumptionAdapter : JsonAdapter<List<Consumption>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Consumption::class.java), emptySet(), "consumptionList")
    private val nullableListOfCostEntryAdapter: JsonAdapter<List<ConsumptionSummary.CostEntry>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ConsumptionSummary.CostEntry::class.java), emptySet(), "costList")
    private val nullableProductBalanceAdapter: JsonAdapter<ProductBalance?> = moshi.adapter(ProductBalance::class.java, emptySet(), "prepaidBalance")
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "lastUpdateDate")

    /**
     * Caches the defaults-aware constructor. Two threads may both look it up on first use, but
     * each stores an equivalent Constructor, so the race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BigConsumptionWidgetMigration.OldConsumptionWidgetData>? = null

    override fun fromJson(reader: JsonReader): BigConsumptionWidgetMigration.OldConsumptionWidgetData {
        var widgetId: Int? = null
        var consumptionList: List<Consumption>? = null
        var costList: List<ConsumptionSummary.CostEntry>? = null
        var prepaidBalance: ProductBalance? = null
        var lastUpdateDate: Date? = null
        // All bits set means no defaultable parameter has been supplied yet; bit 4 (value 16)
        // stands for lastUpdateDate, the fifth parameter.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for widgetId fails at once, while a missing widgetId key is only
                    // reported after the whole object has been read.
                    widgetId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("widgetId", "widgetId", reader)
                }
                1 -> {
                    // The three nullable fields accept null and never touch the mask, so a missing
                    // key and an explicit null both reach the constructor as null.
                    consumptionList = nullableListOfConsumptionAdapter.fromJson(reader)
                }
                2 -> {
                    costList = nullableListOfCostEntryAdapter.fromJson(reader)
                }
                3 -> {
                    prepaidBalance = nullableProductBalanceAdapter.fromJson(reader)
                }
                4 -> {
                    lastUpdateDate = dateAdapter.fromJson(reader)
                    if (lastUpdateDate ==  null) {
                        throw Util.unexpectedNull("lastUpdateDate", "lastUpdateDate", reader)
                    } else {
                        // Clears bit 4: -1 and -17 gives -17, which marks lastUpdateDate as
                        // supplied. A repeated key overwrites the earlier value and clears the
                        // same bit again.
                        mask = mask and -17
                    }
                }
                -1 -> {
                    // An unknown key is consumed together with its whole value, so the loop stays
                    // aligned with the stream.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -17 means lastUpdateDate was present, so every argument is known and the plain
        // constructor can be used without reflection.
        if (mask == -17) {
            return BigConsumptionWidgetMigration.OldConsumptionWidgetData(
                widgetId = widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader),
                consumptionList = consumptionList,
                costList = costList,
                prepaidBalance = prepaidBalance,
                lastUpdateDate = lastUpdateDate as Date
            )
        } else {
            // Kotlin's synthetic constructor takes the five values, then the mask and a marker. A
            // set bit tells it to use that parameter's default instead of the null passed here.
            val localConstructorRef: Constructor<BigConsumptionWidgetMigration.OldConsumptionWidgetData> = this.constructorRef
                ?: BigConsumptionWidgetMigration.OldConsumptionWidgetData::class.java.getDeclaredConstructor(Int::class.java, List::class.java, List::class.java, ProductBalance::class.java, Date::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructorRef.newInstance(widgetId ?: throw Util.missingProperty("widgetId", "widgetId", reader), consumptionList, costList, prepaidBalance, lastUpdateDate, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: BigConsumptionWidgetMigration.OldConsumptionWidgetData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value is null, in the same order that the options
        // list them.
        writer.beginObject()
        writer.name("widgetId")
        intAdapter.toJson(writer, value.widgetId)
        writer.name("consumptionList")
        nullableListOfConsumptionAdapter.toJson(writer, value.consumptionList)
        writer.name("costList")
        nullableListOfCostEntryAdapter.toJson(writer, value.costList)
        writer.name("prepaidBalance")
        nullableProductBalanceAdapter.toJson(writer, value.prepaidBalance)
        writer.name("lastUpdateDate")
        dateAdapter.toJson(writer, value.lastUpdateDate)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BigConsumptionWidgetMigration.OldConsumptionWidgetData)"
    }
}
