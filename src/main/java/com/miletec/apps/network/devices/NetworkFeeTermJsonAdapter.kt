/*
 * Converts a NetworkFeeTerm to and from a JSON object with the keys months and penalty. fromJson
 * reads both keys in any order, ignores unknown keys, and throws if either key is null or absent.
 * toJson writes months and then penalty. The Moshi passed in must supply a BigDecimal adapter.
 */
package com.miletec.apps.network.devices

import java.math.BigDecimal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NetworkFeeTermJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkFeeTerm>() {
    /**
     * Index 0 is months and 1 is penalty, which matches the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("months", "penalty")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "months")
    private val bigDecimalAdapter = moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "penalty")

    /**
     * 36 is the exact length: 21 prefix characters, 14 for the name and 1 parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("NetworkFeeTerm").append(')')
    }

    override fun fromJson(reader: JsonReader): NetworkFeeTerm {
        reader.beginObject()
        var months: Int? = null
        var penalty: BigDecimal? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> months = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("months", "months", reader)
                1 -> penalty = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("penalty", "penalty", reader)
                -1 -> {
                    // Skips the unknown name and its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // months is checked first, so when both keys are absent the error names months.
        return NetworkFeeTerm(months = months ?: throw Util.missingProperty("months", "months", reader),
            penalty = penalty ?: throw Util.missingProperty("penalty", "penalty", reader))
    }

    override fun toJson(writer: JsonWriter, term: NetworkFeeTerm?) {
        // Throws instead of writing JSON null; wrap this adapter with nullSafe() for nullable
        // values.
        if (term == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("months")
        intAdapter.toJson(writer, term.months)
        writer.name("penalty")
        bigDecimalAdapter.toJson(writer, term.penalty)
        writer.endObject()
    }
}
