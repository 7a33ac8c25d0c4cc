/*
 * Converts between VasChangeRequest and a JSON object with one required string key, tariffId,
 * using Moshi's String adapter. Reading skips any other key, keeps the last tariffId if it
 * repeats, and fails on null or absence. Writing emits only that key.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter shape compatible with Moshi code-generation.
 */
class VasChangeRequestJsonAdapter(moshi: Moshi) : JsonAdapter<VasChangeRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tariffId")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "tariffId"
    )

    override fun toString(): String = "GeneratedJsonAdapter(VasChangeRequest)"

    override fun fromJson(reader: JsonReader): VasChangeRequest {
        var tariffId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null comes back as null from the adapter and is rejected at once, for
                    // example {"tariffId": null}.
                    tariffId = stringAdapter.fromJson(reader)
                    if (tariffId == null) {
                        throw Util.unexpectedNull("tariffId", "tariffId", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Separate from the in-loop check: this covers an object that never contained tariffId.
        if (tariffId == null) {
            throw Util.missingProperty("tariffId", "tariffId", reader)
        }

        return VasChangeRequest(tariffId = tariffId)
    }

    override fun toJson(writer: JsonWriter, value: VasChangeRequest?) {
        // Throws for a null instance instead of writing JSON null.
        val actual = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("tariffId")
        stringAdapter.toJson(writer, actual.tariffId)
        writer.endObject()
    }
}
