/*
 * Converts between TariffTvInfo and a JSON object with a single required string key, description,
 * using Moshi's String adapter. Unknown keys are skipped and a repeated key keeps its last value.
 * Both an explicit null and a missing key raise errors rather than yielding an object.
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
class TariffTvInfoJsonAdapter(moshi: Moshi) : JsonAdapter<TariffTvInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("description")
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "description"
    )

    override fun toString(): String = "GeneratedJsonAdapter(TariffTvInfo)"

    override fun fromJson(reader: JsonReader): TariffTvInfo {
        var description: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // 0 is the index of description in options; selectName returns -1 for every other
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Null here only when no description key was read, for example with {}.
        if (description == null) {
            throw Util.missingProperty("description", "description", reader)
        }

        return TariffTvInfo(description = description)
    }

    override fun toJson(writer: JsonWriter, value: TariffTvInfo?) {
        // A null instance is refused; callers needing null output wrap this adapter with
        // nullSafe().
        val actual = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("description")
        stringAdapter.toJson(writer, actual.description)
        writer.endObject()
    }
}
