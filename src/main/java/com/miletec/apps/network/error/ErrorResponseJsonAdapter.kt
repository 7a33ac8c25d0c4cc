/*
 * Converts ErrorResponse to and from JSON for Moshi. fromJson matches each field name against a
 * fixed table, keeps the values in nullable locals and builds the object only after the JSON
 * object closes, throwing if a field was null or absent. toJson writes the three fields in a fixed
 * order. uuid and message share one string adapter, and code goes through the enum adapter.
 */
package com.miletec.apps.network.error

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorResponse>() {
    /**
     * The order of names here sets the indices that selectName returns: 0 is uuid, 1 is code and 2
     * is message.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("uuid", "code", "message")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "uuid")

    private val ragnarokErrorCodeAdapter: JsonAdapter<RagnarokErrorCode> =
        moshi.adapter(RagnarokErrorCode::class.java, emptySet(), "code")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ErrorResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): ErrorResponse {
        reader.beginObject()
        var uuid: String? = null
        var code: RagnarokErrorCode? = null
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here at once, while a key that is absent fails
                    // only later, when the object is built.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    code = ragnarokErrorCodeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so an object missing both uuid and code reports uuid.
        return ErrorResponse(
            uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ErrorResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("code")
        ragnarokErrorCodeAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
