/*
 * Reads and writes NetworkDeviceColor as a JSON object with one "name" string, passing the string
 * itself to the String adapter taken from the Moshi instance. fromJson walks every key in the
 * object. If "name" appears twice, the later value wins, and any other key is skipped together
 * with its value. An explicit null name throws at once, while an absent name throws only after the
 * object has been closed.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkDeviceColorJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDeviceColor>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    override fun toString(): String {
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("NetworkDeviceColor").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetworkDeviceColor {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "name", the only entry in options, or -1 for any other key,
            // so unknown fields are tolerated instead of failing.
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkDeviceColor(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    /**
     * Writes only the "name" field, so a value read in and then written back loses any unknown
     * keys that fromJson skipped.
     */
    override fun toJson(writer: JsonWriter, value_: NetworkDeviceColor?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
