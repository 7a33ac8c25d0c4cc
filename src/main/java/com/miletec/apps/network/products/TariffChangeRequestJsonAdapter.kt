/*
 * Converts TariffChangeRequest to and from a JSON object with one required string field, tariffId.
 * fromJson matches names against a prebuilt options table, skips unknown keys, and throws if
 * tariffId is null or absent; toJson writes that one field and refuses a null value.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TariffChangeRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<TariffChangeRequest>() {

    /**
     * selectName returns 0 for tariffId because it is the only entry here.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("tariffId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tariffId")

    override fun toString(): String {
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("TariffChangeRequest").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TariffChangeRequest {
        reader.beginObject()
        var tariffId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here, apart from a key that never appears.
                    tariffId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "tariffId",
                        "tariffId",
                        reader
                    )
                }

                -1 -> {
                    // Unknown keys are consumed with their values and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Runs only after endObject, so an absent tariffId surfaces as a missing property.
        return TariffChangeRequest(
            tariffId = tariffId ?: throw Util.missingProperty(
                "tariffId",
                "tariffId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: TariffChangeRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tariffId")
        stringAdapter.toJson(writer, value_.tariffId)
        writer.endObject()
    }
}
