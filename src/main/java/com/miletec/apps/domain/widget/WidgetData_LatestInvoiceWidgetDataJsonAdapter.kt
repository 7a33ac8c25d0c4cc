/*
 * Converts JSON objects to and from WidgetData.LatestInvoiceWidgetData with Moshi, using one
 * adapter per field, each obtained from the Moshi instance. fromJson collects values in any key
 * order, then requires widgetId and accountId before calling the constructor. toJson writes the
 * three fields in a fixed order.
 */
package com.miletec.apps.domain.widget

import com.miletec.apps.domain.invoices.Invoice
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetData_LatestInvoiceWidgetDataJsonAdapter(moshi: Moshi) : JsonAdapter<WidgetData.LatestInvoiceWidgetData?>() {
    private val options: JsonReader.Options = JsonReader.Options.of("widgetId", "accountId", "latestInvoice")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "widgetId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "accountId")

    private val nullableInvoiceAdapter: JsonAdapter<Invoice?> = moshi.adapter(Invoice::class.java, emptySet(),
            "latestInvoice")

    override fun fromJson(reader: JsonReader): WidgetData.LatestInvoiceWidgetData {
        var widgetId: Int? = null
        var accountId: String? = null
        var latestInvoice: Invoice? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for an unknown key, which is
            // skipped together with its value.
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
                    accountId = stringAdapter.fromJson(reader)
                    if (accountId == null) {
                        throw Util.unexpectedNull("accountId", "accountId", reader)
                    }
                }
                // latestInvoice accepts a JSON null and may also be absent; in both cases it stays
                // null.
                2 -> latestInvoice = nullableInvoiceAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A JSON null has already thrown unexpectedNull, so null here means the key was missing;
        // widgetId is reported first when both keys are absent.
        if (widgetId == null) {
            throw Util.missingProperty("widgetId", "widgetId", reader)
        } else if (accountId == null) {
            throw Util.missingProperty("accountId", "accountId", reader)
        }
        // Both required values are known to be non-null at this point, so no defaults constructor
        // is needed.
        return WidgetData.LatestInvoiceWidgetData(widgetId, accountId, latestInvoice)
    }

    override fun toJson(writer: JsonWriter, value: WidgetData.LatestInvoiceWidgetData?) {
        // Throws for a null root value; callers that need null output must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("widgetId")
            intAdapter.toJson(writer, value.widgetId)
            writer.name("accountId")
            stringAdapter.toJson(writer, value.accountId)
            writer.name("latestInvoice")
            nullableInvoiceAdapter.toJson(writer, value.latestInvoice)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 56 matches the length of the built string.
        val sb = StringBuilder(56)
        sb.append("GeneratedJsonAdapter(").append("WidgetData.LatestInvoiceWidgetData").append(')')
        return sb.toString()
    }
}
