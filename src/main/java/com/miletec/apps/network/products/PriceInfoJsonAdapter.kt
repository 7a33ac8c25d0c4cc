/*
 * Converts JSON objects to PriceInfo values and back through Moshi. One BigDecimal delegate
 * adapter handles all four fields: amount, totalAmount, taxAmount and taxRate. Reading collects
 * each field into a nullable local while walking the keys, then confirms after the object closes
 * that all four were present and builds the PriceInfo. Writing emits the four keys in a fixed
 * order. Any null throws, whether it is a JSON null value, a missing key, or a null PriceInfo
 * handed to toJson.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.math.BigDecimal

/**
 * JSON adapter for [PriceInfo].
 */
class PriceInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PriceInfo>() {

    /**
     * selectName returns a name's position in this list, matching when branches 0 to 3; any other
     * name gives -1 and is skipped.
     */
    private val options = Options.of("amount", "totalAmount", "taxAmount", "taxRate")

    /**
     * A single delegate serves all four fields. How a BigDecimal is parsed from or written as JSON
     * depends on the adapter the Moshi instance supplies for that type.
     */
    private val bigDecimalAdapter = moshi.adapter<BigDecimal>(BigDecimal::class.java, emptySet(), "amount")

    override fun toString(): String {
        // Capacity 31 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 9 for "PriceInfo" and 1 for the closing parenthesis.
        return StringBuilder(31).append("GeneratedJsonAdapter(").append("PriceInfo").append(')').toString()
    }

    /**
     * Keys may come in any order and unknown ones are skipped name and value together; a repeated
     * key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PriceInfo {
        reader.beginObject()
        var bigDecimal: BigDecimal? = null
        var bigDecimal2: BigDecimal? = null
        var bigDecimal3: BigDecimal? = null
        var bigDecimal4: BigDecimal? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    bigDecimal = bigDecimalAdapter.fromJson(reader)
                    if (bigDecimal != null) {
                        Unit
                    } else {
                        // A JSON null for amount fails immediately instead of falling through to
                        // the missing-property check after the loop; the other three fields behave
                        // the same way.
                        val unexpectedNull: JsonDataException = unexpectedNull("amount", "amount", reader)
                        throw unexpectedNull
                    }
                }
                1 -> {
                    bigDecimal2 = bigDecimalAdapter.fromJson(reader)
                    if (bigDecimal2 != null) {
                        Unit
                    } else {
                        val unexpectedNull2: JsonDataException = unexpectedNull("totalAmount", "totalAmount", reader)
                        throw unexpectedNull2
                    }
                }
                2 -> {
                    bigDecimal3 = bigDecimalAdapter.fromJson(reader)
                    if (bigDecimal3 != null) {
                        Unit
                    } else {
                        val unexpectedNull3: JsonDataException = unexpectedNull("taxAmount", "taxAmount", reader)
                        throw unexpectedNull3
                    }
                }
                3 -> {
                    bigDecimal4 = bigDecimalAdapter.fromJson(reader)
                    if (bigDecimal4 != null) {
                        Unit
                    } else {
                        val unexpectedNull4: JsonDataException = unexpectedNull("taxRate", "taxRate", reader)
                        throw unexpectedNull4
                    }
                }
                else -> Unit
            }
        }
        // Missing keys are reported in declaration order, so an object holding only taxRate fails
        // naming amount.
        reader.endObject()
        if (bigDecimal == null) {
            val missingProperty: JsonDataException = missingProperty("amount", "amount", reader)
            throw missingProperty
        } else {
            if (bigDecimal2 == null) {
                val missingProperty2: JsonDataException = missingProperty("totalAmount", "totalAmount", reader)
                throw missingProperty2
            } else {
                if (bigDecimal3 == null) {
                    val missingProperty3: JsonDataException = missingProperty("taxAmount", "taxAmount", reader)
                    throw missingProperty3
                } else if (bigDecimal4 != null) {
                    // Reached only with all four values present, so they pass as non-null
                    // constructor arguments.
                    return PriceInfo(bigDecimal, bigDecimal2, bigDecimal3, bigDecimal4)
                } else {
                    val missingProperty4: JsonDataException = missingProperty("taxRate", "taxRate", reader)
                    throw missingProperty4
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: PriceInfo?) {
        if (value == null) {
            // Writing a null PriceInfo requires wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are always written, in the same order as the options list.
        writer.beginObject()
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value.amount)
        writer.name("totalAmount")
        bigDecimalAdapter.toJson(writer, value.totalAmount)
        writer.name("taxAmount")
        bigDecimalAdapter.toJson(writer, value.taxAmount)
        writer.name("taxRate")
        bigDecimalAdapter.toJson(writer, value.taxRate)
        writer.endObject()
    }
}
