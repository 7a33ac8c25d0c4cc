/*
 * Converts Action objects to and from JSON with Moshi's streaming reader and writer. Reading
 * stores each recognised key in a nullable local and skips unknown keys. It builds the Action only
 * after the closing brace, where absent required keys are reported. Writing emits all ten keys in
 * declaration order. The child adapters for optional strings, required strings and Int are fetched
 * once from Moshi at construction and shared across fields.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionJsonAdapter(moshi: Moshi) : JsonAdapter<Action>() {
    /**
     * Index order here must match the when branches in fromJson: selectName returns the matched
     * name's position, such as 3 for resendInterval, or -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "paymentData",
        "paymentMethodType",
        "token",
        "resendInterval",
        "resendMaxAttempts",
        "authorisationToken",
        "subtype",
        "type",
        "method",
        "url"
    )
    /**
     * Shared by all six optional string fields, so a change to it affects each of them.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "paymentData")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "paymentMethodType")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "resendInterval")

    /**
     * Capacity 28 equals the final length: 21 characters of prefix, 6 of Action and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Action")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Action {
        // Every field starts as null, even the Int ones, so that a key absent from the input can
        // be told apart from a value of 0.
        var paymentData: String? = null
        var paymentMethodType: String? = null
        var token: String? = null
        var resendInterval: Int? = null
        var resendMaxAttempts: Int? = null
        var authorisationToken: String? = null
        var subtype: String? = null
        var type: String? = null
        var method: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key is read again and overwrites the earlier value, so the last
            // occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    /*
                     * Unknown name, skip it.
                     */
                    reader.skipName()
                    // skipName consumes the key and skipValue the whole value, nested objects or
                    // arrays included, leaving the reader at the next key.
                    reader.skipValue()
                }
                0 -> paymentData = nullableStringAdapter.fromJson(reader)
                // A required field whose adapter returns null fails at once, with an exception
                // naming the field and the reader's path, instead of waiting for the end.
                1 -> paymentMethodType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "paymentMethodType",
                        "paymentMethodType",
                        reader
                    )
                2 -> token = nullableStringAdapter.fromJson(reader)
                3 -> resendInterval = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "resendInterval",
                        "resendInterval",
                        reader
                    )
                4 -> resendMaxAttempts = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "resendMaxAttempts",
                        "resendMaxAttempts",
                        reader
                    )
                5 -> authorisationToken = nullableStringAdapter.fromJson(reader)
                6 -> subtype = nullableStringAdapter.fromJson(reader)
                7 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                8 -> method = nullableStringAdapter.fromJson(reader)
                9 -> url = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Required fields still null here were never present; for example, input holding only
        // type, paymentMethodType and resendInterval throws a missing property error for
        // resendMaxAttempts, while absent optional strings stay null.
        return Action(
            paymentData = paymentData,
            paymentMethodType = paymentMethodType ?: throw Util.missingProperty(
                "paymentMethodType",
                "paymentMethodType",
                reader
            ),
            token = token,
            resendInterval = resendInterval ?: throw Util.missingProperty(
                "resendInterval",
                "resendInterval",
                reader
            ),
            resendMaxAttempts = resendMaxAttempts ?: throw Util.missingProperty(
                "resendMaxAttempts",
                "resendMaxAttempts",
                reader
            ),
            authorisationToken = authorisationToken,
            subtype = subtype,
            type = type ?: throw Util.missingProperty("type", "type", reader),
            method = method,
            url = url
        )
    }

    /**
     * Keys are written in declaration order, matching the options list; a null Action is rejected
     * with NullPointerException instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: Action?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentData")
        nullableStringAdapter.toJson(writer, value.paymentData)
        writer.name("paymentMethodType")
        stringAdapter.toJson(writer, value.paymentMethodType)
        writer.name("token")
        nullableStringAdapter.toJson(writer, value.token)
        writer.name("resendInterval")
        intAdapter.toJson(writer, value.resendInterval)
        writer.name("resendMaxAttempts")
        intAdapter.toJson(writer, value.resendMaxAttempts)
        writer.name("authorisationToken")
        nullableStringAdapter.toJson(writer, value.authorisationToken)
        writer.name("subtype")
        nullableStringAdapter.toJson(writer, value.subtype)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("method")
        nullableStringAdapter.toJson(writer, value.method)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
