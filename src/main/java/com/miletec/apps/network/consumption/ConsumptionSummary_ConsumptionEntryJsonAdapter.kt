/*
 * Reads and writes one ConsumptionEntry as a JSON object with the keys type, amount, usage and
 * otherSharedUsage, passing each value to an adapter fetched from Moshi once at construction. type
 * and amount are required, and fromJson throws if either is null or absent. usage and
 * otherSharedUsage are optional and share one nullable Long adapter, so an absent key, an explicit
 * null and a number are all accepted.
 */
package com.miletec.apps.network.consumption

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConsumptionSummary_ConsumptionEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConsumptionSummary.ConsumptionEntry>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "amount",
        "usage",
        "otherSharedUsage"
    )

    private val typeAdapter: JsonAdapter<ConsumptionSummary.ConsumptionEntry.Type> =
        moshi.adapter(ConsumptionSummary.ConsumptionEntry.Type::class.java, kotlin.collections.emptySet(), "type")
    /**
     * Fetched for the primitive long type, unlike the boxed type on the next line, which allows
     * null.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "amount")
    /**
     * The boxed Long type lets this adapter read and write null, and both optional counters use
     * it.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, kotlin.collections.emptySet(), "usage")

    override fun fromJson(reader: JsonReader): ConsumptionSummary.ConsumptionEntry {
        var type: ConsumptionSummary.ConsumptionEntry.Type? = null
        var amount: Long? = null
        var usage: Long? = null
        var otherSharedUsage: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                1 -> amount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount",
                    "amount", reader)
                // No null check here: a missing or null usage stays null, which toConsumptionList
                // later turns into UNKNOWN usage with the value -1.
                2 -> usage = nullableLongAdapter.fromJson(reader)
                3 -> otherSharedUsage = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only type and amount can throw here; an object holding just type and amount 3 yields an
        // entry with amount 3 and both usage fields null.
        return ConsumptionSummary.ConsumptionEntry(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
            usage = usage,
            otherSharedUsage = otherSharedUsage
        )
    }

    override fun toJson(writer: JsonWriter, value: ConsumptionSummary.ConsumptionEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        typeAdapter.toJson(writer, value.type)
        writer.name("amount")
        longAdapter.toJson(writer, value.amount)
        writer.name("usage")
        // Null usage values are handed to the nullable adapter instead of being skipped here.
        nullableLongAdapter.toJson(writer, value.usage)
        writer.name("otherSharedUsage")
        nullableLongAdapter.toJson(writer, value.otherSharedUsage)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("ConsumptionSummary.ConsumptionEntry").append(')')
    }
}
