/*
 * Converts NetworkDevice objects to and from JSON objects with Moshi, using delegate adapters
 * obtained from the Moshi instance at construction for each property. Reading walks the object's
 * names once and matches each against a fixed options table by index. Each value is kept in a
 * nullable local, and the device is built only after the object closes. Writing emits the seven
 * properties in a fixed order through the same delegates.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.util.Objects

class NetworkDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkDevice>() {

    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for "id" up
     * to 6 for "images", and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "category",
            "brand",
            "name",
            "model",
            "color",
            "images"
        )

    /**
     * One String adapter serves all five string properties, not just id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val networkDeviceColorAdapter: JsonAdapter<NetworkDeviceColor> =
        moshi.adapter<NetworkDeviceColor>(NetworkDeviceColor::class.java, emptySet(), "color")

    private val listOfNetworkDeviceImageAdapter: JsonAdapter<List<NetworkDeviceImage>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NetworkDeviceImage::class.java),
        emptySet(),
        "images"
    )

    /**
     * Returns the fixed text GeneratedJsonAdapter(NetworkDevice); the builder is sized to exactly
     * those 21 + 13 + 1 = 35 characters.
     */
    override fun toString(): String { val length = "GeneratedJsonAdapter(".length + "NetworkDevice".length + ")".length; val sb = StringBuilder(length); sb.append("GeneratedJsonAdapter(").append("NetworkDevice").append(')'); return sb.toString() }

    override fun fromJson(reader: JsonReader): NetworkDevice {
        reader.beginObject()
        var id: String? = null
        var category: String? = null
        var brand: String? = null
        var name: String? = null
        var model: String? = null
        var color: NetworkDeviceColor? = null
        var images: List<NetworkDeviceImage>? = null
        // A JSON null for any known name fails at once with unexpectedNull, while a name that
        // never appears is only caught after the loop as missingProperty; a repeated name keeps
        // its last value.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> id = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> category = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("category", "category", reader)
                2 -> brand = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("brand", "brand", reader)
                3 -> name = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                4 -> model = this.stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("model", "model", reader)
                5 -> color = this.networkDeviceColorAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("color", "color", reader)
                6 -> images = this.listOfNetworkDeviceImageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("images", "images", reader)
                -1 -> {
                    // Unknown property: skip its name and value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Every known property is required: the first still-null local, checked from id through
        // images, throws missingProperty, so {"id":"a"} fails on category.
        reader.endObject()
        return NetworkDevice(
            id ?: throw Util.missingProperty("id", "id", reader),
            category ?: throw Util.missingProperty("category", "category", reader),
            brand ?: throw Util.missingProperty("brand", "brand", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            model ?: throw Util.missingProperty("model", "model", reader),
            color ?: throw Util.missingProperty("color", "color", reader),
            images ?: throw Util.missingProperty("images", "images", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        networkDevice: NetworkDevice?
    ) {
        // A null device is rejected with NullPointerException, so callers needing null output must
        // wrap the adapter with nullSafe().
        val value_: NetworkDevice = Objects.requireNonNull<NetworkDevice>(
            networkDevice,
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Names are written in the options-table order whatever order the input had when the value
        // was read.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)
        writer.name("category")
        this.stringAdapter.toJson(writer, value_.category)
        writer.name("brand")
        this.stringAdapter.toJson(writer, value_.brand)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("model")
        this.stringAdapter.toJson(writer, value_.model)
        writer.name("color")
        this.networkDeviceColorAdapter.toJson(writer, value_.color)
        writer.name("images")
        this.listOfNetworkDeviceImageAdapter.toJson(writer, value_.images)
        writer.endObject()
    }
}
