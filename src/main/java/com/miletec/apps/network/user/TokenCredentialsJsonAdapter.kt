/*
 * Reads and writes TokenCredentials as a JSON object with two string keys, using one shared String
 * adapter for both. fromJson holds each value in a nullable local until endObject and then
 * requires both to be present. toJson writes newPassword before userIdentificationToken.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TokenCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenCredentials>() {
    /**
     * Index 0 is newPassword and index 1 is userIdentificationToken, matching the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newPassword", "userIdentificationToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "newPassword")

    override fun toString(): String = "GeneratedJsonAdapter(TokenCredentials)"

    override fun fromJson(reader: JsonReader): TokenCredentials {
        var newPassword: String? = null
        var userIdentificationToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key given twice keeps its last value, and a JSON null throws at once through
            // unexpectedNull.
            when (reader.selectName(options)) {
                0 -> newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newPassword",
                        "newPassword", reader)
                1 -> userIdentificationToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userIdentificationToken",
                        "userIdentificationToken", reader)
                -1 -> {
                    // Unrecognized keys are skipped along with their values, so extra fields in
                    // the input are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key never appeared, missingProperty throws instead of building the object.
        return TokenCredentials(
                newPassword = newPassword ?: throw Util.missingProperty("newPassword", "newPassword", reader),
                userIdentificationToken = userIdentificationToken ?: throw Util.missingProperty("userIdentificationToken", "userIdentificationToken", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: TokenCredentials?): Unit {
        // A null value is rejected here, so writing null needs the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)

        writer.name("userIdentificationToken")
        stringAdapter.toJson(writer, value_.userIdentificationToken)

        writer.endObject()
    }
}
