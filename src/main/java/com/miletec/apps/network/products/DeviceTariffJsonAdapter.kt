/*
 * Converts DeviceTariff to and from a JSON object with the keys id, name, imageUrl, type, feeInfo
 * and totalQuotas. The init block gets one String adapter, shared by the three text fields, plus
 * adapters for DeviceType, FeeInfo and primitive Int from the Moshi instance. fromJson and toJson
 * pass each field through these adapters. fromJson gathers fields into nullable locals in whatever
 * order keys arrive, skips unknown keys, rejects a JSON null immediately and reports a missing key
 * only after the whole object is read. toJson requires a non-null value and writes all six keys in
 * one fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceTariffJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DeviceTariff>() {
    /**
     * The name order here must match the when branches in fromJson: id is index 0 and totalQuotas
     * is index 5.
     */
    private val options: Options
    private val stringAdapter: JsonAdapter<String>
    private val deviceTypeAdapter: JsonAdapter<DeviceType>
    private val feeInfoAdapter: JsonAdapter<FeeInfo>
    private val intAdapter: JsonAdapter<Int>

    /**
     * 34 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 12 for "DeviceTariff"
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DeviceTariff")
        append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceTariff {
        // totalQuotas is a boxed Int? so that null can mean the key has not been seen yet; a JSON
        // 0 is a real value and is accepted.
        var totalQuotas: Int? = null
        var id: String? = null
        var name: String? = null
        var imageUrl: String? = null
        var type: DeviceType? = null
        var feeInfo: FeeInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Keys may come in any order; if one is repeated, the later value replaces the earlier
            // one.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A JSON null throws at once, and the error names the field and the reader's
                    // current path.
                    id ?: throw Util.unexpectedNull("id", "id", reader)
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    name ?: throw Util.unexpectedNull("name", "name", reader)
                }

                2 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    imageUrl ?: throw Util.unexpectedNull(
                        "imageUrl",
                        "imageUrl",
                        reader
                    )
                }

                3 -> {
                    // Which strings are accepted for type is decided by the DeviceType adapter,
                    // not by this code.
                    type = deviceTypeAdapter.fromJson(reader)
                    type ?: throw Util.unexpectedNull("type", "type", reader)
                }

                4 -> {
                    feeInfo = feeInfoAdapter.fromJson(reader)
                    feeInfo ?: throw Util.unexpectedNull("feeInfo", "feeInfo", reader)
                }

                5 -> {
                    totalQuotas = intAdapter.fromJson(reader)
                    totalQuotas ?: throw Util.unexpectedNull(
                        "totalQuotas",
                        "totalQuotas",
                        reader
                    )
                }

                -1 -> {
                    // Names outside the six known keys are skipped together with their whole
                    // value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an object lacking both id and type fails
        // with an error about id only.
        return DeviceTariff(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            feeInfo = feeInfo ?: throw Util.missingProperty("feeInfo", "feeInfo", reader),
            totalQuotas = totalQuotas ?: throw Util.missingProperty(
                "totalQuotas",
                "totalQuotas",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: DeviceTariff?,
    ) {
        // Null is refused; callers that need null support must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is fixed and does not depend on the order in which the keys were
        // read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("type")
        deviceTypeAdapter.toJson(writer, value.type)
        writer.name("feeInfo")
        feeInfoAdapter.toJson(writer, value.feeInfo)
        writer.name("totalQuotas")
        intAdapter.toJson(writer, value.totalQuotas)
        writer.endObject()
    }

    init {
        val options: Options = Options.of(
            "id",
            "name",
            "imageUrl",
            "type",
            "feeInfo",
            "totalQuotas"
        )
        this.options = options
        // One String adapter serves id, name and imageUrl; "id" is only the name used in lookup
        // error messages.
        val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet<Annotation>(), "id")
        this.stringAdapter = stringAdapter
        val deviceTypeAdapter: JsonAdapter<DeviceType> =
            moshi.adapter(
                DeviceType::class.java,
                emptySet<Annotation>(), "type"
            )
        this.deviceTypeAdapter = deviceTypeAdapter
        val feeInfoAdapter: JsonAdapter<FeeInfo> =
            moshi.adapter(
                FeeInfo::class.java,
                emptySet<Annotation>(), "feeInfo"
            )
        this.feeInfoAdapter = feeInfoAdapter
        // javaPrimitiveType asks for the primitive int adapter rather than one for boxed Integer;
        // for Int it is never null, so the !! holds.
        val intAdapter: JsonAdapter<Int> = moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet<Annotation>(),
            "totalQuotas"
        )
        this.intAdapter = intAdapter
    }
}
