/*
 * Converts between JSON objects and VasTariff values through Moshi. The constructor fetches one
 * adapter per field type once, and both directions reuse them, with a single String adapter
 * serving id, name and description. Reading gathers each field into a nullable local and builds
 * the VasTariff only after the object closes, so an explicit null and an absent key fail with
 * different errors. Writing emits all five keys in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class VasTariffJsonAdapter(moshi: Moshi) : JsonAdapter<VasTariff>() {
    @Suppress("UNCHECKED_CAST")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    @Suppress("UNCHECKED_CAST")
    private val vasTypeAdapter: JsonAdapter<VasType> = moshi.adapter(VasType::class.java, emptySet(), "type")

    @Suppress("UNCHECKED_CAST")
    private val priceInfoAdapter: JsonAdapter<PriceInfo> = moshi.adapter(PriceInfo::class.java, emptySet(), "monthlyPrice")

    /**
     * Index order here is the contract for the when branches in fromJson: id is 0, name 1, type 2,
     * description 3, monthlyPrice 4. Reordering one side without the other assigns values to the
     * wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "description", "monthlyPrice")

    override fun toString(): String {
        // Capacity 31 is the label's exact length: 21 for the prefix, 9 for VasTariff and 1 for
        // the closing parenthesis.
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("VasTariff").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): VasTariff {
        var id: String? = null
        var name: String? = null
        var type: VasType? = null
        var description: String? = null
        var monthlyPrice: PriceInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here, at the reader's current path,
                    // instead of waiting for the missing-property check.
                    if (id == null) throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) throw Util.unexpectedNull("name", "name", reader)
                }
                2 -> {
                    type = vasTypeAdapter.fromJson(reader)
                    if (type == null) throw Util.unexpectedNull("type", "type", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) throw Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    monthlyPrice = priceInfoAdapter.fromJson(reader)
                    if (monthlyPrice == null) throw Util.unexpectedNull("monthlyPrice", "monthlyPrice", reader)
                }
                -1 -> {
                    // An unmatched name gives -1 without being consumed, so both the name and its
                    // value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, and its elvis throws a missing-property
        // error.
        return VasTariff(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            description = description ?: throw Util.missingProperty("description", "description", reader),
            monthlyPrice = monthlyPrice ?: throw Util.missingProperty("monthlyPrice", "monthlyPrice", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: VasTariff?) {
        // A null value is refused; wrapping this adapter with nullSafe() writes JSON null instead.
        value ?: run { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        vasTypeAdapter.toJson(writer, value.type)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("monthlyPrice")
        priceInfoAdapter.toJson(writer, value.monthlyPrice)
        writer.endObject()
    }
}
