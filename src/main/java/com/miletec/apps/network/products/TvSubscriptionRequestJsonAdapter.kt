/*
 * Converts between TvSubscriptionRequest and a JSON object with three required string keys, all
 * handled by one shared Moshi String adapter. Reading accepts the keys in any order, skips unknown
 * ones and lets a repeated key overwrite the earlier value. After the object closes, each field is
 * checked in declaration order, so a missing contactNumber is reported before email, and email
 * before tariffId. Writing always emits the three keys in that same order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter shape compatible with Moshi code-generation.
 */
class TvSubscriptionRequestJsonAdapter(moshi: Moshi) : JsonAdapter<TvSubscriptionRequest>() {
    /**
     * Indexes 0, 1 and 2 here match the when branches below, so reordering these names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactNumber", "email", "tariffId")
    /**
     * One adapter serves all three fields because they share the String type.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "contactNumber"
    )

    override fun toString(): String = "GeneratedJsonAdapter(TvSubscriptionRequest)"

    override fun fromJson(reader: JsonReader): TvSubscriptionRequest {
        var contactNumber: String? = null
        var email: String? = null
        var tariffId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contactNumber = stringAdapter.fromJson(reader)
                    if (contactNumber == null) {
                        throw Util.unexpectedNull("contactNumber", "contactNumber", reader)
                    }
                }

                1 -> {
                    email = stringAdapter.fromJson(reader)
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }

                2 -> {
                    tariffId = stringAdapter.fromJson(reader)
                    if (tariffId == null) {
                        throw Util.unexpectedNull("tariffId", "tariffId", reader)
                    }
                }

                -1 -> {
                    // An unmatched name is still pending after selectName, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For {"email":"a","tariffId":"b"} this check throws, since contactNumber was never set.
        if (contactNumber == null) {
            throw Util.missingProperty("contactNumber", "contactNumber", reader)
        }
        if (email == null) {
            throw Util.missingProperty("email", "email", reader)
        }
        if (tariffId == null) {
            throw Util.missingProperty("tariffId", "tariffId", reader)
        }

        return TvSubscriptionRequest(
            contactNumber = contactNumber,
            email = email,
            tariffId = tariffId
        )
    }

    override fun toJson(writer: JsonWriter, value: TvSubscriptionRequest?) {
        val actual = value
            ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("contactNumber")
        stringAdapter.toJson(writer, actual.contactNumber)
        writer.name("email")
        stringAdapter.toJson(writer, actual.email)
        writer.name("tariffId")
        stringAdapter.toJson(writer, actual.tariffId)
        writer.endObject()
    }
}
