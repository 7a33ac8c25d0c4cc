/*
 * Reads and writes RechargeAmount as a JSON object with the keys "amount" and "currencyCode".
 * fromJson matches each key by its index in options and decodes amount with a BigDecimal adapter
 * and currencyCode with a String adapter, both fetched from Moshi once at construction. It skips
 * unknown keys and builds the object only after the closing brace, failing if either field was
 * absent or explicitly null. toJson writes both keys in that same order and refuses a null value.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class RechargeAmountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RechargeAmount>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "currencyCode")
    
    /**
     * Moshi has no built-in BigDecimal adapter, so one must be registered on the Moshi instance
     * passed in; otherwise this lookup throws.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "amount")
    
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "currencyCode")
    
    /**
     * The capacity 36 is the exact length of the built string: 21 for the prefix, 14 for the type
     * name and 1 for the closing bracket.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RechargeAmount").append(')')
    }
    
    override fun fromJson(reader: JsonReader): RechargeAmount {
        reader.beginObject()
        var amount: BigDecimal? = null
        var currencyCode: String? = null
        while (reader.hasNext()) {
            // Index 0 is "amount", 1 is "currencyCode", and -1 is any other name.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for amount is rejected here instead of being left for
                    // the missing-field check.
                    amount = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "amount",
                        "amount",
                        reader
                    )
                }
                
                1 -> {
                    currencyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
                }
                
                -1 -> {
                    // An unknown name is dropped together with its value, so the reader stays
                    // aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"amount":10} leaves currencyCode null and throws missingProperty for
        // currencyCode.
        return RechargeAmount(
            amount
                ?: throw Util.missingProperty("amount", "amount", reader),
            currencyCode ?: throw Util.missingProperty(
                "currencyCode",
                "currencyCode",
                reader
            )
        )
    }
    
    override fun toJson(writer: JsonWriter, value_: RechargeAmount?) {
        // A null value is refused at the top level; wrap with nullSafe() to write nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        bigDecimalAdapter.toJson(writer, value_.amount)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }
}
