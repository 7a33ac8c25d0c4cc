/*
 * Converts a NetworkDeviceImage to and from a JSON object with the required members url and type.
 * It uses a String adapter and a NetworkImageType adapter, both fetched from Moshi once at
 * construction. fromJson accepts the members in any order, skips unknown names, and throws if
 * either one is null or missing. toJson always writes url first, then type, and rejects a null
 * image.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NetworkDeviceImageJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDeviceImage>() {
    /**
     * Index 0 is url and index 1 is type, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "url")

    private val networkImageTypeAdapter: JsonAdapter<NetworkImageType> =
            moshi.adapter(NetworkImageType::class.java, emptySet(), "type")

    override fun toString(): String {
        // 40 is exactly 21 + 18 + 1 characters of the text appended below.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("NetworkDeviceImage").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetworkDeviceImage {
        reader.beginObject()
        var url: String? = null
        var type: NetworkImageType? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw unexpectedNull("url", "url",
                        reader)
                1 -> type = networkImageTypeAdapter.fromJson(reader) ?: throw unexpectedNull("type",
                        "type", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value leaves the reader on the next name or on the end of the
                    // object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input holding only a type member, url is still null here, so missingProperty throws
        // for url.
        return NetworkDeviceImage(
                url = url ?: throw missingProperty("url", "url", reader),
                type = type ?: throw missingProperty("type", "type", reader)
        )
    }

    override fun toJson(writer: JsonWriter, image: NetworkDeviceImage?) {
        if (image == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, image.url)
        writer.name("type")
        networkImageTypeAdapter.toJson(writer, image.type)
        writer.endObject()
    }
}
