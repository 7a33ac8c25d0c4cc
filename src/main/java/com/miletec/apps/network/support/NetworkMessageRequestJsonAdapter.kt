/*
 * Converts NetworkMessageRequest to and from JSON with the keys msisdn and acceptedPolicy. Parsing
 * collects both values while walking the object, ignores other keys and builds the request only
 * after endObject, so a half-read object never becomes a value. Writing emits msisdn first, then
 * acceptedPolicy.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class NetworkMessageRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkMessageRequest>() {
    /**
     * The order of these names sets what selectName returns: 0 means msisdn, 1 means
     * acceptedPolicy.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("msisdn", "acceptedPolicy")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "msisdn",
        )

    /**
     * An empty annotation set asks Moshi for the plain Boolean adapter, with no qualifier.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "acceptedPolicy",
        )

    /**
     * 43 = 21 for GeneratedJsonAdapter( + 21 for NetworkMessageRequest + 1 for the closing
     * parenthesis.
     */
    override fun toString(): String =
        buildString(capacity = 43) {
            append("GeneratedJsonAdapter(")
            append("NetworkMessageRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): NetworkMessageRequest {
        var msisdn: String? = null
        var acceptedPolicy: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    msisdn =
                        stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "msisdn",
                                "msisdn",
                                reader,
                            )
                }

                1 -> {
                    // If the adapter yields null, the exception from unexpectedNull is thrown, so
                    // an explicit null is never mistaken for an absent key.
                    acceptedPolicy =
                        booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "acceptedPolicy",
                                "acceptedPolicy",
                                reader,
                            )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Example: {"msisdn":"x"} leaves acceptedPolicy null, so missingProperty throws for
        // acceptedPolicy; the order of keys in the input does not matter.
        return NetworkMessageRequest(
            msisdn =
                msisdn ?: throw
                Util.missingProperty("msisdn", "msisdn", reader),
            acceptedPolicy =
                acceptedPolicy ?: throw
                Util.missingProperty("acceptedPolicy", "acceptedPolicy", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: NetworkMessageRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are written every time, since neither property is nullable.
        writer.beginObject()
        writer.name("msisdn")
        stringAdapter.toJson(
            writer,
            value.msisdn,
        )
        writer.name("acceptedPolicy")
        booleanAdapter.toJson(
            writer,
            value.acceptedPolicy,
        )
        writer.endObject()
    }
}
