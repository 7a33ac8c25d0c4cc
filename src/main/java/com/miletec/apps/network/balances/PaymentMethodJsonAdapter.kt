/*
 * Converts PaymentMethod values to and from JSON objects through Moshi. The constructor gets two
 * String adapters from the given Moshi once, and both fromJson and toJson reuse them. Reading
 * matches each key against a fixed name table and keeps values in local variables. It builds the
 * object only after the closing brace, which is when missing required fields are detected. Writing
 * emits all seven keys in a fixed order.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PaymentMethodJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PaymentMethod>() {
    /**
     * The key order here sets the indices that selectName returns, so index 0 is type and 6 is
     * holderName; reordering this list breaks the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "encryptedCardNumber",
        "encryptedExpiryMonth",
        "encryptedExpiryYear",
        "encryptedSecurityCode",
        "storedPaymentMethodId",
        "holderName"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Serves the five optional fields, whose results are stored without a null check, so a JSON
     * null leaves that field null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "encryptedCardNumber")

    /**
     * Capacity 35 is exactly the result's length: 21 characters for "GeneratedJsonAdapter(", 13
     * for "PaymentMethod" and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 35) {
            append("GeneratedJsonAdapter(")
                .append("PaymentMethod")
            append(')')
        }

    /**
     * Every field starts null so that absence can be detected after the loop; a key that appears
     * twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): PaymentMethod {
        var type: String? = null
        var encryptedCardNumber: String? = null
        var encryptedExpiryMonth: String? = null
        var encryptedExpiryYear: String? = null
        var encryptedSecurityCode: String? = null
        var storedPaymentMethodId: String? = null
        var holderName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required field fails here at once with unexpectedNull, before
                // the rest of the object is read.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> encryptedCardNumber = nullableStringAdapter.fromJson(reader)
                2 -> encryptedExpiryMonth = nullableStringAdapter.fromJson(reader)
                3 -> encryptedExpiryYear = nullableStringAdapter.fromJson(reader)
                4 -> encryptedSecurityCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "encryptedSecurityCode",
                        "encryptedSecurityCode",
                        reader)
                5 -> storedPaymentMethodId = nullableStringAdapter.fromJson(reader)
                6 -> holderName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options makes selectName return -1, and the key is skipped
                    // along with its whole value, nested content included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A required field that is still null here was never present, so missingProperty is
        // thrown; absent optional fields stay null.
        return PaymentMethod(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            encryptedCardNumber = encryptedCardNumber,
            encryptedExpiryMonth = encryptedExpiryMonth,
            encryptedExpiryYear = encryptedExpiryYear,
            encryptedSecurityCode = encryptedSecurityCode
                ?: throw Util.missingProperty(
                    "encryptedSecurityCode",
                    "encryptedSecurityCode",
                    reader),
            storedPaymentMethodId = storedPaymentMethodId,
            holderName = holderName,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: PaymentMethod?,
    ) {
        // A null PaymentMethod is refused here; wrapping this adapter with nullSafe lets a null be
        // written as JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("encryptedCardNumber")
        nullableStringAdapter.toJson(writer, value.encryptedCardNumber)
        writer.name("encryptedExpiryMonth")
        nullableStringAdapter.toJson(writer, value.encryptedExpiryMonth)
        writer.name("encryptedExpiryYear")
        nullableStringAdapter.toJson(writer, value.encryptedExpiryYear)
        writer.name("encryptedSecurityCode")
        stringAdapter.toJson(writer, value.encryptedSecurityCode)
        writer.name("storedPaymentMethodId")
        nullableStringAdapter.toJson(writer, value.storedPaymentMethodId)
        writer.name("holderName")
        nullableStringAdapter.toJson(writer, value.holderName)
        writer.endObject()
    }
}
