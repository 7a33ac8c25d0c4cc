/*
 * Converts PaymentInfo to and from a JSON object with four string keys, using one String adapter
 * taken from Moshi for every field. fromJson keeps each value in a nullable local while it walks
 * the object. It builds the instance only after endObject, so a missing key fails only once the
 * whole object has been read. toJson writes the keys in a fixed order, with the same JSON names as
 * the options table.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PaymentInfo>() {
    /**
     * selectName returns each name's position in this list, so the list order must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entity", "subsidiary", "control_digit",
            "number")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "entity")

    override fun toString(): String = "GeneratedJsonAdapter(PaymentInfo)"

    override fun fromJson(reader: JsonReader): PaymentInfo {
        var entity: String? = null
        var subsidiary: String? = null
        var controlDigit: String? = null
        var number: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, because each branch just reassigns
            // its local; an explicit JSON null throws at once instead of counting as missing.
            when (reader.selectName(options)) {
                0 -> entity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entity", "entity",
                        reader)
                1 -> subsidiary = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subsidiary",
                        "subsidiary", reader)
                2 -> controlDigit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("controlDigit",
                        "control_digit", reader)
                3 -> number = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number",
                        "number", reader)
                -1 -> {
                    // An unknown key such as "extra" gives -1, and its name and value are both
                    // skipped so reading can go on.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A field that is still null means its key never appeared, and missingProperty reports the
        // JSON name, for example control_digit rather than controlDigit.
        return PaymentInfo(
                entity = entity ?: throw Util.missingProperty("entity", "entity", reader),
                subsidiary = subsidiary ?: throw Util.missingProperty("subsidiary", "subsidiary", reader),
                controlDigit = controlDigit ?: throw Util.missingProperty("controlDigit", "control_digit", reader),
                number = number ?: throw Util.missingProperty("number", "number", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PaymentInfo?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entity")
        stringAdapter.toJson(writer, value_.entity)

        writer.name("subsidiary")
        stringAdapter.toJson(writer, value_.subsidiary)

        writer.name("control_digit")
        stringAdapter.toJson(writer, value_.controlDigit)

        writer.name("number")
        stringAdapter.toJson(writer, value_.number)

        writer.endObject()
    }
}
