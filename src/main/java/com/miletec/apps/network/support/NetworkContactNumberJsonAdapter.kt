/*
 * Reads and writes NetworkContactNumber as a JSON object whose only key is contactNumber, using
 * the String adapter from the Moshi instance passed in. Other keys are skipped, a repeated key
 * keeps its last value, and a missing or null contactNumber throws.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class NetworkContactNumberJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkContactNumber>() {
    private val options: JsonReader.Options = JsonReader.Options.of("contactNumber")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "contactNumber",
        )

    /**
     * Capacity 42 matches the text: 21 for GeneratedJsonAdapter(, 20 for NetworkContactNumber and
     * 1 for the parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 42) {
            append("GeneratedJsonAdapter(")
            append("NetworkContactNumber")
            append(')')
        }

    override fun fromJson(reader: JsonReader): NetworkContactNumber {
        var contactNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is the index of contactNumber in options; -1 means the key is not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    contactNumber =
                        stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "contactNumber",
                                "contactNumber",
                                reader,
                            )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return NetworkContactNumber(
            contactNumber =
                contactNumber ?: throw
                Util.missingProperty("contactNumber", "contactNumber", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkContactNumber?,
    ) {
        // Rejecting null here means the written object always holds a string contactNumber.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contactNumber")
        stringAdapter.toJson(
            writer,
            value.contactNumber,
        )
        writer.endObject()
    }
}
