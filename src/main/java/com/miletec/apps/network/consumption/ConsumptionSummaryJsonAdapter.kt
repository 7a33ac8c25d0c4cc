/*
 * Converts ConsumptionSummary to and from a JSON object with the keys productId, consumption,
 * cost, from and to. The constructor asks the Moshi instance for one delegate adapter per field
 * type, and fromJson and toJson route each property through them, so the entry lists go on to
 * whatever entry adapters Moshi returns. Reading gathers values into local nullable slots in any
 * key order and builds the object only after the closing brace, so all five fields are required
 * and non-null.
 */
package com.miletec.apps.network.consumption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Date

class ConsumptionSummaryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsumptionSummary>() {

    /**
     * Key order here fixes the indices selectName returns, so the when branches in fromJson must
     * stay in step with it; the Kotlin names fromDate and toDate map to the JSON keys from and to.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "productId",
        "consumption",
        "cost",
        "from",
        "to"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(),
        "productId")
    private val listOfConsumptionEntryAdapter: JsonAdapter<List<ConsumptionSummary.ConsumptionEntry>>
            = moshi.adapter(Types.newParameterizedType(List::class.java, ConsumptionSummary.ConsumptionEntry::class.java),
        kotlin.collections.emptySet(), "consumption")
    private val listOfCostEntryAdapter: JsonAdapter<List<ConsumptionSummary.CostEntry>>
            = moshi.adapter(Types.newParameterizedType(List::class.java, ConsumptionSummary.CostEntry::class.java),
        kotlin.collections.emptySet(), "cost")
    /**
     * One Date adapter serves both from and to, so whatever Date handling the Moshi instance
     * supplies decides the wire form of both.
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, kotlin.collections.emptySet(),
        "fromDate")

    override fun fromJson(reader: JsonReader): ConsumptionSummary {
        var productId: String? = null
        var consumption: List<ConsumptionSummary.ConsumptionEntry>? = null
        var cost: List<ConsumptionSummary.CostEntry>? = null
        var fromDate: Date? = null
        var toDate: Date? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, since each branch just reassigns the
            // local; a JSON null for a known key throws JsonDataException at once rather than
            // reaching the missing-property check.
            when (reader.selectName(options)) {
                0 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
                    "productId", reader)
                1 -> consumption = listOfConsumptionEntryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("consumption", "consumption", reader)
                2 -> cost = listOfCostEntryAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("cost", "cost", reader)
                3 -> fromDate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fromDate", "from", reader)
                4 -> toDate = dateAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("toDate", "to", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is consumed together with its whole value, nested objects
                    // included, so extra fields sent by the server do not fail parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key that never appeared leaves its local null and throws here; for example, a
        // payload without to fails with a message naming toDate and the JSON key to.
        return ConsumptionSummary(
            productId = productId ?: throw Util.missingProperty("productId", "productId",
                reader),
            consumption = consumption ?: throw Util.missingProperty("consumption", "consumption",
                reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
            fromDate = fromDate ?: throw Util.missingProperty("fromDate", "from", reader),
            toDate = toDate ?: throw Util.missingProperty("toDate", "to", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsumptionSummary?) {
        if (value == null) {
            // A null summary is rejected here, so callers that must write null have to wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same fixed order as options, using the JSON names rather than
        // the Kotlin property names.
        writer.beginObject()
        writer.name("productId")
        stringAdapter.toJson(writer, value.productId)
        writer.name("consumption")
        listOfConsumptionEntryAdapter.toJson(writer, value.consumption)
        writer.name("cost")
        listOfCostEntryAdapter.toJson(writer, value.cost)
        writer.name("from")
        dateAdapter.toJson(writer, value.fromDate)
        writer.name("to")
        dateAdapter.toJson(writer, value.toDate)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ConsumptionSummary").append(')')
    }
}
