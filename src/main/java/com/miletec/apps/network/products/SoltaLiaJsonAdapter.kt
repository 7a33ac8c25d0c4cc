/*
 * Converts SoltaLia to and from JSON by handing the single list to a FinancedDevice list adapter
 * taken from Moshi, which uses the FinancedDevice adapter for each element. fromJson needs the key
 * with a non-null value, and toJson writes it back as the only key.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes an object with the single key soltaLia; any other key is skipped.
 */
class SoltaLiaJsonAdapter(moshi: Moshi) : JsonAdapter<SoltaLia>() {
    private val options = JsonReader.Options.of("soltaLia")

    /**
     * Element conversion is left to whatever adapter Moshi returns for FinancedDevice.
     */
    private val listOfFinancedDeviceAdapter: JsonAdapter<List<FinancedDevice>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FinancedDevice::class.java,
            ),
            emptySet(),
            "soltaLia",
        )

    override fun toString(): String = "GeneratedJsonAdapter(SoltaLia)"

    override fun fromJson(reader: JsonReader): SoltaLia {
        var soltaLia: List<FinancedDevice>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields 0 for soltaLia and -1 for any other key, and a repeated soltaLia
            // key replaces the earlier list.
            when (reader.selectName(options)) {
                // An explicit JSON null throws here, while an empty array is accepted and gives an
                // empty list.
                0 -> soltaLia =
                    listOfFinancedDeviceAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "soltaLia",
                            "soltaLia",
                            reader,
                        )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent soltaLia key fails only after the object has been fully consumed.
        return SoltaLia(
            soltaLia =
            soltaLia
                ?: throw Util.missingProperty("soltaLia", "soltaLia", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SoltaLia?,
    ) {
        // Null input throws rather than being written as JSON null.
        if (value_ ==
            null
        ) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("soltaLia")
        listOfFinancedDeviceAdapter.toJson(
            writer,
            value_.soltaLia,
        )
        writer.endObject()
    }
}
