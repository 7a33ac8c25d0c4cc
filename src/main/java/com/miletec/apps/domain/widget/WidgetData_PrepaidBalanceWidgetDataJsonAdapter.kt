/*
 * Converts JSON objects to and from WidgetData.PrepaidBalanceWidgetData with Moshi, using one
 * adapter per field type, each created from the given Moshi instance. All four fields are required
 * and non-null. fromJson rejects a JSON null as soon as it is read and a missing key once the
 * object ends, then calls the constructor directly. toJson writes the fields in a fixed order,
 * using the same adapters that fromJson reads with.
 */
package com.miletec.apps.domain.widget

import com.miletec.apps.domain.balances.Balance
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetData_PrepaidBalanceWidgetDataJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetData.PrepaidBalanceWidgetData?>() {
    /**
     * The order of this list fixes the indices 0 to 3 that fromJson switches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "productId", "isFullPrepaid",
            "balanceList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "widgetId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isFullPrepaid")

    private val listOfBalanceAdapter: JsonAdapter<List<Balance>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Balance::class.java), emptySet(),
                    "balanceList")

    override fun fromJson(reader: JsonReader): WidgetData.PrepaidBalanceWidgetData {
        var widgetId: Int? = null
        var productId: String? = null
        var isFullPrepaid: Boolean? = null
        var balanceList: List<Balance>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may arrive in any order. An unknown key (-1) is skipped together with its
            // value, and a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    widgetId = intAdapter.fromJson(reader)
                    if (widgetId == null) {
                        throw Util.unexpectedNull("widgetId", "widgetId", reader)
                    }
                }
                1 -> {
                    productId = stringAdapter.fromJson(reader)
                    if (productId == null) {
                        throw Util.unexpectedNull("productId", "productId", reader)
                    }
                }
                2 -> {
                    isFullPrepaid = booleanAdapter.fromJson(reader)
                    if (isFullPrepaid == null) {
                        throw Util.unexpectedNull("isFullPrepaid", "isFullPrepaid",
                                reader)
                    }
                }
                3 -> {
                    // An empty JSON array is accepted as an empty list; only null is rejected.
                    balanceList = listOfBalanceAdapter.fromJson(reader)
                    if (balanceList == null) {
                        throw Util.unexpectedNull("balanceList", "balanceList", reader)
                    }
                }
            }
        }
        reader.endObject()
        // The checks run in declaration order, so for an object holding only widgetId the error
        // names productId, even though the later keys are missing too.
        if (widgetId == null) {
            throw Util.missingProperty("widgetId", "widgetId", reader)
        } else if (productId == null) {
            throw Util.missingProperty("productId", "productId", reader)
        } else if (isFullPrepaid == null) {
            throw Util.missingProperty("isFullPrepaid", "isFullPrepaid", reader)
        } else if (balanceList == null) {
            throw Util.missingProperty("balanceList", "balanceList", reader)
        }
        // After the checks above, all four locals are smart-cast to non-null.
        return WidgetData.PrepaidBalanceWidgetData(widgetId, productId, isFullPrepaid, balanceList)
    }

    override fun toJson(writer: JsonWriter, value: WidgetData.PrepaidBalanceWidgetData?) {
        // Rejects a null root value; wrapping the adapter with nullSafe() is the way to write
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("widgetId")
            intAdapter.toJson(writer, value.widgetId)
            writer.name("productId")
            stringAdapter.toJson(writer, value.productId)
            writer.name("isFullPrepaid")
            booleanAdapter.toJson(writer, value.isFullPrepaid)
            writer.name("balanceList")
            listOfBalanceAdapter.toJson(writer, value.balanceList)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 57 is the exact length of the built string.
        val sb = StringBuilder(57)
        sb.append("GeneratedJsonAdapter(").append("WidgetData.PrepaidBalanceWidgetData").append(')')
        return sb.toString()
    }
}
