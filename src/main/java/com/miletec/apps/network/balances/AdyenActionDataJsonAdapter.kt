/*
 * Reads and writes AdyenActionData as a JSON object with one required adyenData key. The
 * RequestBody value goes through an adapter obtained from the Moshi instance at construction, so
 * that instance must be able to supply one. Unknown keys are skipped, and a missing or null
 * adyenData throws.
 */
package com.miletec.apps.network.balances

import okhttp3.RequestBody
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdyenActionDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdyenActionData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("adyenData")
    private val requestBodyAdapter: JsonAdapter<RequestBody> =
        moshi.adapter(RequestBody::class.java, emptySet(), "adyenData")

    /**
     * Capacity 37 is the exact label length: 21 for the prefix, 15 for the class name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("AdyenActionData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AdyenActionData {
        var adyenData: RequestBody? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    /*
                     * Unknown name, skip it.
                     */
                    reader.skipName()
                    // skipValue consumes the whole value, nested structures included, so the loop
                    // resumes at the next key.
                    reader.skipValue()
                }
                // If adyenData appears twice, the second value replaces the first.
                0 -> adyenData = requestBodyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adyenData", "adyenData", reader)
            }
        }
        reader.endObject()
        return AdyenActionData(
            adyenData = adyenData ?: throw Util.missingProperty(
                "adyenData",
                "adyenData",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value: AdyenActionData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adyenData")
        requestBodyAdapter.toJson(writer, value.adyenData)
        writer.endObject()
    }
}
