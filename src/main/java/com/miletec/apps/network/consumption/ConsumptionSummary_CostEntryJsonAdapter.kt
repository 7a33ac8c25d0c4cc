/*
 * Converts one CostEntry to and from a JSON object with the keys type, cost and usage, using
 * per-type adapters obtained from Moshi when this adapter is built. fromJson accepts the keys in
 * any order, skips unknown ones, requires type and cost and leaves usage optional, while toJson
 * writes the three keys back in a fixed order.
 */
package com.miletec.apps.network.consumption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class ConsumptionSummary_CostEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsumptionSummary.CostEntry>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "cost",
        "usage"
    )

    private val typeAdapter: JsonAdapter<ConsumptionSummary.CostEntry.Type> =
        moshi.adapter(ConsumptionSummary.CostEntry.Type::class.java, kotlin.collections.emptySet(), "type")
    /**
     * Cost is held as BigDecimal so that money values keep exact decimal digits; how it is parsed
     * depends on the adapter Moshi supplies for BigDecimal.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, kotlin.collections.emptySet(), "cost")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "usage")

    override fun fromJson(reader: JsonReader): ConsumptionSummary.CostEntry {
        var type: ConsumptionSummary.CostEntry.Type? = null
        var cost: BigDecimal? = null
        var usage: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Indices follow the options order: 0 is type, 1 is cost and 2 is usage.
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> cost = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost",
                    reader)
                // usage may be absent or null, and it stays null either way.
                2 -> usage = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing type or cost throws JsonDataException naming the property, and a duplicated
        // key keeps its last value.
        return ConsumptionSummary.CostEntry(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            usage = usage
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsumptionSummary.CostEntry?) {
        // Null entries are rejected, so a nullable use needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, value.cost)
        writer.name("usage")
        nullableLongAdapter.toJson(writer, value.usage)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("ConsumptionSummary.CostEntry").append(')')
    }
}
