/*
 * Converts a Melvivan to and from a JSON object keyed vass, devices and products. fromJson walks
 * the object's keys, matches each against the options table by position and hands its value to the
 * list adapter built for that element type in the constructor. Keys it does not know are skipped
 * together with their values. toJson writes the same three keys in a fixed order through the same
 * adapters, so one instance serves both directions and keeps no state between calls.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MelvivanJsonAdapter(moshi: Moshi) : JsonAdapter<Melvivan>() {

    /**
     * Positions here must line up with the when branches in fromJson: 0 is vass, 1 is devices and
     * 2 is products.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("vass", "devices", "products")

    /**
     * Each list adapter is looked up from Moshi once, at construction, and reused by every read
     * and write.
     */
    private val listOfVasPermanenceInfoAdapter: JsonAdapter<List<PermanenceInfo.VasPermanenceInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PermanenceInfo.VasPermanenceInfo::class.java,
            ),
            emptySet<Annotation>(),
            "vass",
        )

    private val listOfDevicePermanenceInfoAdapter: JsonAdapter<List<PermanenceInfo.DevicePermanenceInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PermanenceInfo.DevicePermanenceInfo::class.java,
            ),
            emptySet<Annotation>(),
            "devices",
        )

    private val listOfProductPermanenceInfoAdapter: JsonAdapter<List<PermanenceInfo.ProductPermanenceInfo>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                PermanenceInfo.ProductPermanenceInfo::class.java,
            ),
            emptySet<Annotation>(),
            "products",
        )

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Melvivan").append(')')
    }

    override fun fromJson(reader: JsonReader): Melvivan {
        reader.beginObject()

        // A null here means the key has not been seen yet; after the loop, a null becomes a
        // missing-property error.
        var vass: List<PermanenceInfo.VasPermanenceInfo>? = null
        var devices: List<PermanenceInfo.DevicePermanenceInfo>? = null
        var products: List<PermanenceInfo.ProductPermanenceInfo>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a key throws here, while an absent key fails only
                // after the loop. A repeated key overwrites the earlier value.
                0 -> vass = listOfVasPermanenceInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vass", "vass", reader)

                1 -> devices = listOfDevicePermanenceInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("devices", "devices", reader)

                2 -> products = listOfProductPermanenceInfoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("products", "products", reader)

                -1 -> {
                    // A result of -1 means the name matched no option; skipping both the name and
                    // the value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, {"vass":[],"devices":[]} reads without error up to this point, then throws
        // a missing-property error for products.
        return Melvivan(
            vass = vass ?: throw Util.missingProperty("vass", "vass", reader),
            devices = devices ?: throw Util.missingProperty("devices", "devices", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Melvivan?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("vass")
        listOfVasPermanenceInfoAdapter.toJson(writer, value_.vass)

        writer.name("devices")
        listOfDevicePermanenceInfoAdapter.toJson(writer, value_.devices)

        writer.name("products")
        listOfProductPermanenceInfoAdapter.toJson(writer, value_.products)

        writer.endObject()
    }
}
