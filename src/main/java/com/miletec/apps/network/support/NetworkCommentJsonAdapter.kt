/*
 * Converts NetworkComment to and from a JSON object with the keys message and resolved. fromJson
 * matches each key against options, hands its value to the String or Boolean adapter taken from
 * Moshi at construction, and builds the object only after endObject. toJson writes both keys in a
 * fixed order. A missing key, an explicit null, or a null passed to toJson throws.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class NetworkCommentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkComment>() {
    /**
     * selectName returns the index of a matching name here, 0 for message and 1 for resolved, or
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "resolved")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "message",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "resolved",
        )

    /**
     * Capacity 36 is the exact length: 21 for GeneratedJsonAdapter(, 14 for NetworkComment and 1
     * for the parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 36) {
            append("GeneratedJsonAdapter(")
            append("NetworkComment")
            append(')')
        }

    override fun fromJson(reader: JsonReader): NetworkComment {
        // These nullable locals record which keys were seen; a repeated key overwrites the earlier
        // value.
        var message: String? = null
        var resolved: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    message =
                        stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "message",
                                "message",
                                reader,
                            )
                }

                1 -> {
                    resolved =
                        booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "resolved",
                                "resolved",
                                reader,
                            )
                }

                -1 -> {
                    // An unknown key is skipped name first, then value, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"message":"hi"} ends with resolved still null, so missingProperty throws for
        // resolved.
        return NetworkComment(
            message =
                message ?: throw
                Util.missingProperty("message", "message", reader),
            resolved =
                resolved ?: throw
                Util.missingProperty("resolved", "resolved", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkComment?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(
            writer,
            value.message,
        )
        writer.name("resolved")
        booleanAdapter.toJson(
            writer,
            value.resolved,
        )
        writer.endObject()
    }
}
