/*
 * Converts a FinancedDevice to and from a JSON object with five keys, each handled by a delegate
 * adapter obtained from the Moshi instance passed to the constructor. Reading matches key names
 * against a fixed options table and stores each decoded value in a local nullable slot. The object
 * is built only after the closing brace, so every key must appear with a non-null value. Writing
 * emits the same five keys in a fixed order through the same delegates.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FinancedDeviceJsonAdapter(moshi: Moshi) :
    JsonAdapter<FinancedDevice>() {
    /**
     * Index order here must match the when branches in fromJson, so id is 0 and deviceTariff is 4.
     */
    private val options = JsonReader.Options.of("id", "discounts", "melvivan", "pendingQuotas", "deviceTariff")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val listOfDiscountInfoAdapter: JsonAdapter<List<DiscountInfo>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, DiscountInfo::class.java),
            emptySet(),
            "discounts"
        )

    private val listOfDevicePermanenceInfoAdapter: JsonAdapter<List<PermanenceInfo.DevicePermanenceInfo>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PermanenceInfo.DevicePermanenceInfo::class.java),
            emptySet(),
            "melvivan"
        )

    /**
     * Uses the primitive int type, so a JSON null reaching this adapter fails inside it rather
     * than coming back as null.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "pendingQuotas")

    private val deviceTariffAdapter: JsonAdapter<DeviceTariff> =
        moshi.adapter(DeviceTariff::class.java, emptySet(), "deviceTariff")

    override fun toString(): String = "GeneratedJsonAdapter(FinancedDevice)"

    override fun fromJson(reader: JsonReader): FinancedDevice {
        // Each slot stays null until its key is read, so null at the end means the key never
        // appeared.
        var id: String? = null
        var discounts: List<DiscountInfo>? = null
        var melvivan: List<PermanenceInfo.DevicePermanenceInfo>? = null
        var pendingQuotas: Int? = null
        var deviceTariff: DeviceTariff? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value in its slot, and a JSON null for any
            // known key throws at once instead of being stored.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id",
                    reader
                )

                1 -> discounts = listOfDiscountInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "discounts", "discounts",
                    reader
                )

                2 -> melvivan =
                    listOfDevicePermanenceInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "melvivan", "melvivan",
                        reader
                    )

                3 -> pendingQuotas = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pendingQuotas", "pendingQuotas",
                    reader
                )

                4 -> deviceTariff = deviceTariffAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "deviceTariff", "deviceTariff",
                    reader
                )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key,
                    // even when the unknown value is a nested object or array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any missing-key check, so the error is raised only
        // after the whole object has been read.
        reader.endObject()
        // Keys are checked in declaration order, so when several are absent the error names id
        // first, then discounts, and so on.
        return FinancedDevice(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            discounts = discounts ?: throw Util.missingProperty("discounts", "discounts", reader),
            melvivan = melvivan ?: throw Util.missingProperty(
                "melvivan",
                "melvivan",
                reader
            ),
            pendingQuotas = pendingQuotas ?: throw Util.missingProperty(
                "pendingQuotas",
                "pendingQuotas",
                reader
            ),
            deviceTariff = deviceTariff ?: throw Util.missingProperty(
                "deviceTariff",
                "deviceTariff",
                reader
            )
        )
    }

    /**
     * Rejects a null value instead of writing JSON null, so callers that need nulls must use the
     * nullSafe wrapper of this adapter.
     */
    override fun toJson(writer: JsonWriter, value_: FinancedDevice?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Key order in the output is fixed here and does not follow the order in which keys were
        // read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("discounts")
        listOfDiscountInfoAdapter.toJson(writer, value_.discounts)
        writer.name("melvivan")
        listOfDevicePermanenceInfoAdapter.toJson(writer, value_.melvivan)
        writer.name("pendingQuotas")
        intAdapter.toJson(writer, value_.pendingQuotas)
        writer.name("deviceTariff")
        deviceTariffAdapter.toJson(writer, value_.deviceTariff)
        writer.endObject()
    }
}
