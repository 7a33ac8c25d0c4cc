/*
 * Reads and writes FeeInfo as a JSON object with two BigDecimal fields, using one BigDecimal
 * adapter for both. fromJson collects each field into a nullable local as keys arrive in any order
 * and ignores unknown keys. It builds FeeInfo only after the object closes, and throws if either
 * field is null or absent. toJson writes monthlyFeeAmount and then finalFee, and refuses a null
 * FeeInfo.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class FeeInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeeInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "monthlyFeeAmount", "finalFee"
    )

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(), "monthlyFeeAmount")

    override fun toString(): String {
        // 29 is the exact length: 21 for the prefix, 7 for the class name and 1 for the closing
        // parenthesis.
        return buildString(capacity = 29) {
            append("GeneratedJsonAdapter(").append("FeeInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FeeInfo {
        var monthlyFeeAmount: BigDecimal? = null
        var finalFee: BigDecimal? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order of options; -1 marks an unlisted key.
            when (reader.selectName(options)) {
                0 -> {
                    monthlyFeeAmount = bigDecimalAdapter.fromJson(reader)
                    monthlyFeeAmount ?: throw Util.unexpectedNull("monthlyFeeAmount",
                        "monthlyFeeAmount", reader)
                }
                1 -> {
                    finalFee = bigDecimalAdapter.fromJson(reader)
                    finalFee ?: throw Util.unexpectedNull("finalFee", "finalFee", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName runs first and
                    // this then drops the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return FeeInfo(
            monthlyFeeAmount = monthlyFeeAmount ?: throw Util.missingProperty("monthlyFeeAmount",
                "monthlyFeeAmount", reader),
            finalFee = finalFee ?: throw Util.missingProperty("finalFee", "finalFee", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FeeInfo?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("monthlyFeeAmount")
        bigDecimalAdapter.toJson(writer, value_.monthlyFeeAmount)

        writer.name("finalFee")
        bigDecimalAdapter.toJson(writer, value_.finalFee)
        writer.endObject()
    }
}
