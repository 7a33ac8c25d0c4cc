/*
 * Reads and writes DeviceTariffs as a JSON object whose only known key, deviceTariffs, holds an
 * array. The init block gets a List adapter for DeviceTariff from the Moshi instance, and that
 * adapter handles each array element as a DeviceTariff. fromJson skips every other key and throws
 * if the list is null or absent. toJson writes the single key.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DeviceTariffsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceTariffs>() {
    private val options: Options
    private val listOfDeviceTariffAdapter: JsonAdapter<List<DeviceTariff>>

    /**
     * 35 = 21 for "GeneratedJsonAdapter(" + 13 for "DeviceTariffs" + 1 for the closing
     * parenthesis, the exact length of the text.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DeviceTariffs")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceTariffs {
        var deviceTariffs: List<DeviceTariff>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An empty array is accepted and gives an empty list; only a JSON null is
                    // rejected by the next check.
                    deviceTariffs = listOfDeviceTariffAdapter.fromJson(reader)
                    deviceTariffs ?: throw Util.unexpectedNull(
                        "deviceTariffs",
                        "deviceTariffs",
                        reader
                    )
                }

                -1 -> {
                    // Unknown keys are skipped along with their entire value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input without the key, such as {}, reaches this point with a null local and throws
        // missingProperty.
        return DeviceTariffs(
            deviceTariffs = deviceTariffs ?: throw Util.missingProperty(
                "deviceTariffs",
                "deviceTariffs",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DeviceTariffs?,
    ) {
        // Null is refused; wrap this adapter with nullSafe() to allow null values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceTariffs")
        listOfDeviceTariffAdapter.toJson(
            writer,
            value.deviceTariffs
        )
        writer.endObject()
    }

    init {
        val options: Options = Options.of("deviceTariffs")
        this.options = options
        // MutableList::class.java is java.util.List at runtime, so this requests Moshi's standard
        // List adapter with DeviceTariff as the element type.
        val listOfDeviceTariffAdapter: JsonAdapter<List<DeviceTariff>> = moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                DeviceTariff::class.java
            ), emptySet<Annotation>(), "deviceTariffs"
        )
        this.listOfDeviceTariffAdapter = listOfDeviceTariffAdapter
    }
}
