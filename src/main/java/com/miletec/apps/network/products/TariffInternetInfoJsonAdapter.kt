/*
 * Converts TariffInternetInfo to and from a JSON object with three required fields. fromJson reads
 * the object in one pass, mapping each name to its index in the options table and storing values
 * in nullable locals. Only after endObject does it check that each field was present. toJson
 * writes the three fields in a fixed order. Both Long fields share one adapter, while the enum
 * uses its own adapter taken from the same Moshi instance.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TariffInternetInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<TariffInternetInfo>() {

    /**
     * This order fixes indices 0, 1 and 2 in the when branches of fromJson, so reordering it alone
     * would swap fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "downloadSpeedInBitsPerSecond",
            "uploadSpeedInBitsPerSecond",
            "internetType"
        )

    /**
     * Shared by both speed fields, since both are Long.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "downloadSpeedInBitsPerSecond")

    private val internetTypeAdapter: JsonAdapter<TariffInternetInfo.InternetType> =
        moshi.adapter(
            TariffInternetInfo.InternetType::class.java,
            emptySet(),
            "internetType"
        )

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("TariffInternetInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): TariffInternetInfo {
        reader.beginObject()
        // Null marks a field not yet seen, and a repeated key overwrites the earlier value.
        var downloadSpeed: Long? = null
        var uploadSpeed: Long? = null
        var internetType: TariffInternetInfo.InternetType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here, apart from a key that never appears.
                    downloadSpeed =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "downloadSpeedInBitsPerSecond",
                            "downloadSpeedInBitsPerSecond",
                            reader
                        )
                }

                1 -> {
                    uploadSpeed =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "uploadSpeedInBitsPerSecond",
                            "uploadSpeedInBitsPerSecond",
                            reader
                        )
                }

                2 -> {
                    internetType =
                        internetTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "internetType",
                            "internetType",
                            reader
                        )
                }

                -1 -> {
                    // Unknown keys are consumed with their values so the loop advances.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent fields are checked in declaration order, so with both speeds missing the error
        // names downloadSpeedInBitsPerSecond.
        return TariffInternetInfo(
            downloadSpeedInBitsPerSecond = downloadSpeed ?: throw Util.missingProperty(
                "downloadSpeedInBitsPerSecond",
                "downloadSpeedInBitsPerSecond",
                reader
            ),
            uploadSpeedInBitsPerSecond = uploadSpeed ?: throw Util.missingProperty(
                "uploadSpeedInBitsPerSecond",
                "uploadSpeedInBitsPerSecond",
                reader
            ),
            internetType = internetType ?: throw Util.missingProperty(
                "internetType",
                "internetType",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: TariffInternetInfo?) {
        // A bare null is refused here, and nullable values need the nullSafe wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("downloadSpeedInBitsPerSecond")
        longAdapter.toJson(writer, value_.downloadSpeedInBitsPerSecond)
        writer.name("uploadSpeedInBitsPerSecond")
        longAdapter.toJson(writer, value_.uploadSpeedInBitsPerSecond)
        writer.name("internetType")
        internetTypeAdapter.toJson(writer, value_.internetType)
        writer.endObject()
    }
}
