/*
 * Converts Invoice to and from JSON with Moshi, one field at a time. Reading puts each known name
 * into a nullable local and rejects an explicit null at once. It skips unknown names, and once the
 * object closes it rejects any field that never appeared. Writing emits all six fields in
 * declaration order. The derived date and file name are neither read nor written.
 */
package com.miletec.apps.domain.invoices

import java.math.BigDecimal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
class InvoiceJsonAdapter(moshi: Moshi) : JsonAdapter<Invoice>() {
    /**
     * selectName returns a name's index in this list, so this order must match branches 0 to 5 in
     * fromJson; a name not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("accountId", "year", "month", "invoiceNumber", "downloadUrl", "value")

    /**
     * Shared by accountId, invoiceNumber and downloadUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi
        .adapter<String>(String::class.java, setOf(), "accountId")

    /**
     * Shared by year and month.
     */
    private val intAdapter: JsonAdapter<Int> = moshi
        .adapter<Int>(Int::class.java, setOf(), "year")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter<BigDecimal>(
        BigDecimal::class.java,
        setOf(),
        "value"
    )

    /**
     * The capacity of 29 is exactly the length of "GeneratedJsonAdapter(Invoice)".
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Invoice").append(')')
    }

    override fun fromJson(reader: JsonReader): Invoice {
        // Null here means the name has not been seen yet, which lets the final check tell a
        // missing field from a present one.
        var accountId: String? = null
        var year: Int? = null
        var month: Int? = null
        var invoiceNumber: String? = null
        var downloadUrl: String? = null
        var value: BigDecimal? = null

        reader.beginObject()
        // If a name appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId", "accountId", reader)
                1 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year", reader)
                2 -> month = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("month", "month", reader)
                3 -> invoiceNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invoiceNumber", "invoiceNumber", reader)
                4 -> downloadUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("downloadUrl", "downloadUrl", reader)
                // Errors for this field report the Kotlin name "value__" beside the JSON name
                // "value".
                5 -> value = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Arguments are checked in order. Example: an object holding only accountId and year fails
        // on month, the first absent field.
        reader.endObject()
        return Invoice(
            accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
            year = year ?: throw Util.missingProperty("year", "year", reader),
            month = month ?: throw Util.missingProperty("month", "month", reader),
            invoiceNumber = invoiceNumber ?: throw Util.missingProperty("invoiceNumber", "invoiceNumber", reader),
            downloadUrl = downloadUrl ?: throw Util.missingProperty("downloadUrl", "downloadUrl", reader),
            value = value ?: throw Util.missingProperty("value__", "value", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Invoice?) {
        // A null invoice is rejected rather than written as JSON null; wrapping the adapter with
        // nullSafe() lets null through.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("accountId")
            stringAdapter.toJson(writer, value_.accountId)
            writer.name("year")
            intAdapter.toJson(writer, value_.year)
            writer.name("month")
            intAdapter.toJson(writer, value_.month)
            writer.name("invoiceNumber")
            stringAdapter.toJson(writer, value_.invoiceNumber)
            writer.name("downloadUrl")
            stringAdapter.toJson(writer, value_.downloadUrl)
            writer.name("value")
            bigDecimalAdapter.toJson(writer, value_.value)
            writer.endObject()
        }
    }
}
