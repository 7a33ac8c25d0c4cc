/*
 * Converts Credentials to and from JSON for Moshi. A prebuilt Options table matches the two keys,
 * and one shared String adapter handles both values. fromJson accepts the keys in any order, skips
 * unknown ones, and fails on a null or missing value. toJson writes both keys in fixed order and
 * refuses a null Credentials.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.io.IOException

class CredentialsJsonAdapter(moshi: Moshi) : JsonAdapter<Credentials>() {
    /**
     * The index of each name here must match the when branches in fromJson: 0 is oldPassword and 1
     * is newPassword.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "oldPassword",
            "newPassword",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "oldPassword")

    /**
     * Capacity 33 is the exact length: 21 for "GeneratedJsonAdapter(", 11 for "Credentials" and 1
     * for ')'.
     */
    override fun toString(): String =
        StringBuilder(33)
        .append("GeneratedJsonAdapter(")
        .append("Credentials")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Credentials {
        reader.beginObject()
        var oldPassword: String? = null
        var newPassword: String? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a key not in options, so both the name and its value are
            // skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated key overwrites the earlier value, and a JSON null throws rather than
                // being kept.
                0 -> oldPassword = stringAdapter.fromJson(reader) ?: throw unexpectedNull("oldPassword", "oldPassword", reader)
                1 -> newPassword = stringAdapter.fromJson(reader) ?: throw unexpectedNull("newPassword", "newPassword", reader)
            }
        }
        reader.endObject()
        // A key never seen leaves its variable null, which turns into a missingProperty error
        // here.
        return Credentials(
            oldPassword = oldPassword ?: throw missingProperty("oldPassword", "oldPassword", reader),
            newPassword = newPassword ?: throw missingProperty("newPassword", "newPassword", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, `value`: Credentials?) {
        // Nullable values must go through nullSafe(), which handles null before this method is
        // reached.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oldPassword")
        stringAdapter.toJson(writer, `value`.oldPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, `value`.newPassword)
        writer.endObject()
    }
}
