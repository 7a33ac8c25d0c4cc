/*
 * Converts RatingPersistedData to and from a JSON object with three required keys. fromJson
 * matches each key against the options table to pick one of the shared primitive adapters. It
 * keeps the values in nullable locals and builds the object only after endObject, so any key left
 * unset fails. toJson writes the three keys in a fixed order.
 */
package com.miletec.apps.ui.ralsarex.ratings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RatingPersistedDataJsonAdapter(moshi: Moshi) : JsonAdapter<RatingPersistedData>() {
    /**
     * The position of each name here is the index selectName returns, so cases 0, 1 and 2 in
     * fromJson depend on this order staying the same.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("lastUpdated", "successfulLogins", "userHasInteracted")
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastUpdated")
    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "successfulLogins")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "userHasInteracted")

    override fun toString(): String =
            StringBuilder(41)
                    .append("GeneratedJsonAdapter").append('(').append("RatingPersistedData")
                    .append(')')
                    .toString()

    /**
     * Keys may arrive in any order, unknown keys are skipped, and a repeated key overwrites the
     * earlier value. For example,
     * {"lastUpdated":5,"successfulLogins":2,"userHasInteracted":true,"x":1} yields
     * RatingPersistedData(5, 2, true).
     */
    override fun fromJson(reader: JsonReader): RatingPersistedData {
        reader.beginObject()
        var lastUpdated: Long? = null
        var successfulLogins: Int? = null
        var userHasInteracted: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once with unexpectedNull, while
                // an absent key fails later with missingProperty.
                0 -> lastUpdated = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastUpdated",
                        "lastUpdated", reader)
                1 -> successfulLogins = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("successfulLogins",
                        "successfulLogins", reader)
                2 -> userHasInteracted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userHasInteracted",
                        "userHasInteracted", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared, so the object is rejected
        // rather than filled with defaults.
        return RatingPersistedData(lastUpdated = lastUpdated ?: throw Util.missingProperty(
                "lastUpdated",
                "lastUpdated", reader), successfulLogins =
                successfulLogins ?: throw Util.missingProperty("successfulLogins",
                        "successfulLogins", reader), userHasInteracted =
                userHasInteracted ?: throw Util.missingProperty("userHasInteracted",
                        "userHasInteracted", reader))
    }

    override fun toJson(writer: JsonWriter, value_: RatingPersistedData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastUpdated")
        longAdapter.toJson(writer, value_.lastUpdated)
        writer.name("successfulLogins")
        intAdapter.toJson(writer, value_.successfulLogins)
        writer.name("userHasInteracted")
        booleanAdapter.toJson(writer, value_.userHasInteracted)
        writer.endObject()
    }
}
