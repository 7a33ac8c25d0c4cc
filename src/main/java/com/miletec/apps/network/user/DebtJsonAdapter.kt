/*
 * Reads and writes Debt as a JSON object with the keys isDebtor and amount. It uses a primitive
 * boolean adapter and a BigDecimal adapter, both obtained from the supplied Moshi. fromJson takes
 * the keys in any order, skips unknown ones, and throws on null or absent values. toJson writes
 * isDebtor, then amount, and rejects a null Debt.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.io.IOException
import java.math.BigDecimal

class DebtJsonAdapter(moshi: Moshi) : JsonAdapter<Debt>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "isDebtor",
            "amount",
        )

    /**
     * For Boolean, javaPrimitiveType is boolean.class and never null, so the !! cannot throw.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isDebtor")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "amount")

    /**
     * Capacity 26 is 21 for "GeneratedJsonAdapter(", 4 for "Debt" and 1 for ')'.
     */
    override fun toString(): String = StringBuilder(26)
        .append("GeneratedJsonAdapter(")
        .append("Debt")
        .append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Debt {
        // Both start null, so a key absent from the input can still be detected after the loop.
        var isDebtor: Boolean? = null
        var amount: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val boolean = booleanAdapter.fromJson(reader)
                    if (boolean == null) {
                        throw unexpectedNull(
                            "isDebtor",
                            "isDebtor",
                            reader
                        )
                    } else {
                        isDebtor = boolean
                    }
                }
                1 -> {
                    // The value is assigned before the null check, but a null still aborts
                    // parsing, so a null never reaches the constructor.
                    amount = bigDecimalAdapter.fromJson(reader)
                    if (amount == null) {
                        throw unexpectedNull("amount", "amount", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Either field still null here means its key never appeared, and missingProperty names it.
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        return Debt(
            isDebtor = isDebtor ?: throw missingProperty("isDebtor", "isDebtor", reader),
            amount = amount ?: throw missingProperty("amount", "amount", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, `value`: Debt?) {
        // Null Debt values must be wrapped with nullSafe() instead of reaching this writer.
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isDebtor")
        booleanAdapter.toJson(
            writer,
            `value`.isDebtor
        )
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, `value`.amount)
        writer.endObject()
    }
}
