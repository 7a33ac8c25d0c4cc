/*
 * Converts Username to and from a JSON object that has one required username string, using Moshi's
 * streaming reader and writer. Reading matches each key against a prepared options table, skips
 * unknown keys and fails when username is null or absent. Writing rejects a null Username and
 * emits the single field.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UsernameJsonAdapter(moshi: Moshi) : JsonAdapter<Username>() {
    /**
     * selectName returns 0 for a username key and -1 for any key not in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "username")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Username").append(')')
    }

    override fun fromJson(reader: JsonReader): Username {
        var username: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null raises at once; with duplicate username keys the last value read
                // wins.
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                -1 -> {
                    // Unknown name: skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after the whole object is read, so the key may sit anywhere among other
        // keys.
        return Username(
            username = username ?: throw Util.missingProperty("username", "username", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Username?) {
        // A null Username is not written as JSON null here; callers wrap the adapter with nullSafe
        // for that.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.endObject()
    }
}
