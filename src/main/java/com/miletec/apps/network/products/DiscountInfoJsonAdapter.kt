/*
 * Converts DiscountInfo to and from JSON objects, handing each field to a Moshi adapter that is
 * looked up once in the constructor. Reading walks the object's keys and matches them against a
 * fixed name table. Each value goes into a nullable local, and the DiscountInfo is built only
 * after the closing brace, so keys may arrive in any order. Writing emits all six fields in a
 * fixed order. Both directions reject nulls: a JSON null, a missing field, or a null DiscountInfo
 * passed to toJson all throw.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class DiscountInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DiscountInfo>() {

    /**
     * selectName returns indexes in this order, and they must match the branches in fromJson;
     * reordering names without reordering branches would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name", "value", "type", "from", "to",
        "monetaryAmount"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "value")

    private val discountTypeAdapter: JsonAdapter<DiscountType> = moshi.adapter(DiscountType::class.java, emptySet(), "type")

    /**
     * This one Date adapter serves both "from" and "to".
     */
    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(), "from")

    private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java, emptySet(), "monetaryAmount")

    override fun toString(): String {
        // Capacity 34 is the exact output length: 21 characters of prefix, 12 of class name and
        // one closing parenthesis.
        return buildString(capacity = 34) {
            append("GeneratedJsonAdapter(").append("DiscountInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): DiscountInfo {
        var name: String? = null
        var value_: Double? = null
        var type: DiscountType? = null
        var fromDate: Date? = null
        var toDate: Date? = null
        var monetaryAmount: PriceInfo? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matched index, or -1 for a key not in options; if a key repeats, the
            // later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)

                    name ?: throw Util.unexpectedNull("name", "name", reader)
                }
                1 -> {
                    value_ = doubleAdapter.fromJson(reader)

                    value_ ?: throw Util.unexpectedNull("value__", "value", reader)
                }
                2 -> {
                    type = discountTypeAdapter.fromJson(reader)

                    type ?: throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    fromDate = dateAdapter.fromJson(reader)

                    fromDate ?: throw Util.unexpectedNull("from", "from", reader)
                }
                4 -> {
                    toDate = dateAdapter.fromJson(reader)

                    toDate ?: throw Util.unexpectedNull("to", "to", reader)
                }
                5 -> {
                    monetaryAmount = priceInfoAdapter.fromJson(reader)

                    monetaryAmount ?: throw Util.unexpectedNull("monetaryAmount",
                        "monetaryAmount", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName runs first and
                    // this then discards the value, whatever its shape.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A field absent from the JSON leaves its local null and throws here, after the whole
        // object has been read.
        return DiscountInfo(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            value = value_ ?: throw Util.missingProperty("value__", "value", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            from = fromDate ?: throw Util.missingProperty("from", "from", reader),
            to = toDate ?: throw Util.missingProperty("to", "to", reader),
            monetaryAmount = monetaryAmount ?: throw Util.missingProperty("monetaryAmount",
                "monetaryAmount", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiscountInfo?) {
        // Null input is refused; callers that need null written out must wrap the adapter with
        // nullSafe().
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("value")
        doubleAdapter.toJson(writer, value_.value)

        writer.name("type")
        discountTypeAdapter.toJson(writer, value_.type)

        writer.name("from")
        dateAdapter.toJson(writer, value_.from)

        writer.name("to")
        dateAdapter.toJson(writer, value_.to)

        writer.name("monetaryAmount")
        priceInfoAdapter.toJson(writer, value_.monetaryAmount)
        writer.endObject()
    }
}
