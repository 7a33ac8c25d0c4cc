/*
 * Reads and writes CompatibleVasTariffsAndDevices as a JSON object with the keys vasTariffs and
 * deviceTariffs. The init block builds the key table and gets the VasTariffs and DeviceTariffs
 * adapters from the Moshi instance, so fromJson and toJson only hand each nested value to one of
 * them. fromJson fills two nullable locals as keys arrive in any order, skips other keys, and
 * throws if either value is null or missing. toJson writes both keys in a fixed order.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CompatibleVasTariffsAndDevicesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CompatibleVasTariffsAndDevices>() {
    /**
     * Key table whose order fixes the indexes 0 and 1 that selectName returns in fromJson;
     * reordering it would swap which branch handles each key.
     */
    private val options: Options
    private val vasTariffsAdapter: JsonAdapter<VasTariffs>
    private val deviceTariffsAdapter: JsonAdapter<DeviceTariffs>

    /**
     * 52 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 30 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CompatibleVasTariffsAndDevices")
        append(')')
    }

    override fun fromJson(reader: JsonReader): CompatibleVasTariffsAndDevices {
        // Locals stay null until their key is read, which lets the end of the method tell a
        // missing key from a present one.
        var vasTariffs: VasTariffs? = null
        var deviceTariffs: DeviceTariffs? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other name; a repeated
            // key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    vasTariffs = vasTariffsAdapter.fromJson(reader)
                    // A JSON null is rejected here at once, so the error names this field and the
                    // reader's path instead of a later missing-property error.
                    vasTariffs ?: throw Util.unexpectedNull(
                        "vasTariffs",
                        "vasTariffs",
                        reader
                    )
                }

                1 -> {
                    deviceTariffs = deviceTariffsAdapter.fromJson(reader)
                    deviceTariffs ?: throw Util.unexpectedNull(
                        "deviceTariffs",
                        "deviceTariffs",
                        reader
                    )
                }

                -1 -> {
                    // The unknown name and its whole value, nested content included, are skipped,
                    // so extra fields in the input do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null and missingProperty is thrown; for example an
        // object holding only vasTariffs fails on deviceTariffs.
        return CompatibleVasTariffsAndDevices(
            vasTariffs = vasTariffs ?: throw Util.missingProperty("vasTariffs", "vasTariffs", reader),
            deviceTariffs = deviceTariffs ?: throw Util.missingProperty(
                "deviceTariffs",
                "deviceTariffs",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CompatibleVasTariffsAndDevices?,
    ) {
        // Null is refused outright; callers that need null support must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vasTariffs")
        vasTariffsAdapter.toJson(
            writer,
            value.vasTariffs
        )
        writer.name("deviceTariffs")
        deviceTariffsAdapter.toJson(
            writer,
            value.deviceTariffs
        )
        writer.endObject()
    }

    init {
        val options: Options = Options.of("vasTariffs", "deviceTariffs")
        this.options = options
        // The third argument is only the property name Moshi puts in error messages when no
        // adapter can be found.
        val vasTariffsAdapter: JsonAdapter<VasTariffs> = moshi.adapter(
            VasTariffs::class.java,
            emptySet<Annotation>(),
            "vasTariffs"
        )
        this.vasTariffsAdapter = vasTariffsAdapter
        val deviceTariffsAdapter: JsonAdapter<DeviceTariffs> = moshi.adapter(
            DeviceTariffs::class.java,
            emptySet<Annotation>(),
            "deviceTariffs"
        )
        this.deviceTariffsAdapter = deviceTariffsAdapter
    }
}
