/*
 * Reads and writes AdyenData as a JSON object holding one required paymentMethod key. The nested
 * value is delegated to the PaymentMethod adapter, looked up once from Moshi at construction.
 * Unknown keys are skipped, and the object is built only after its closing brace, where a missing
 * key throws.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdyenDataJsonAdapter(moshi: Moshi) : JsonAdapter<AdyenData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethod")
    private val paymentMethodAdapter: JsonAdapter<PaymentMethod> =
        moshi.adapter(PaymentMethod::class.java, emptySet(), "paymentMethod")

    /**
     * Capacity 31 is the exact label length: 21 for the prefix, 9 for AdyenData, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("AdyenData")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AdyenData {
        var paymentMethod: PaymentMethod? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    /*
                     * Unknown name, skip it.
                     */
                    reader.skipName()
                    reader.skipValue()
                }
                // A null result from the nested adapter fails here at once, whereas an absent key
                // fails only after endObject; a repeated key keeps the last value.
                0 -> paymentMethod = paymentMethodAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("paymentMethod", "paymentMethod", reader)
            }
        }
        reader.endObject()
        return AdyenData(
            paymentMethod = paymentMethod ?: throw Util.missingProperty(
                "paymentMethod",
                "paymentMethod",
                reader
            )
        )
    }

    /**
     * A null AdyenData is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: AdyenData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("paymentMethod")
        paymentMethodAdapter.toJson(writer, value.paymentMethod)
        writer.endObject()
    }
}
