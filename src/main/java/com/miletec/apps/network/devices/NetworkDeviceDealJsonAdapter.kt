/*
 * Reads and writes a deal as a JSON object with five required members: id, groupId, stock, fee and
 * device. Each value is handled by a nested adapter fetched from the Moshi instance once, at
 * construction. fromJson takes members in any order, keeps them in nullable locals and skips
 * unknown names. It builds the NetworkDeviceDeal only after the object closes, and throws if any
 * member was absent or an explicit null. toJson writes the five names in a fixed order and rejects
 * a null deal.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class NetworkDeviceDealJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkDeviceDeal>() {
    /**
     * The position of each name is the index selectName returns, so the when branches 0 to 4 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "groupId", "stock",
            "fee", "device")

    /**
     * A single String adapter serves both id and groupId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    private val networkStockTypeAdapter: JsonAdapter<NetworkStockType> =
            moshi.adapter(NetworkStockType::class.java, emptySet(), "stock")

    private val networkFeeAdapter: JsonAdapter<NetworkFee> = moshi.adapter(NetworkFee::class.java,
            emptySet(), "fee")

    private val networkDeviceAdapter: JsonAdapter<NetworkDevice> =
            moshi.adapter(NetworkDevice::class.java, emptySet(), "device")

    override fun toString(): String {
        // 39 is exactly 21 + 17 + 1 characters: the prefix, the class name and the closing
        // parenthesis.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("NetworkDeviceDeal").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NetworkDeviceDeal {
        reader.beginObject()
        var id: String? = null
        var groupId: String? = null
        var stock: NetworkStockType? = null
        var fee: NetworkFee? = null
        var device: NetworkDevice? = null
        // If a name repeats, its later value overwrites the earlier one, because each branch just
        // reassigns its local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                1 -> groupId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("groupId",
                        "groupId", reader)
                2 -> stock = networkStockTypeAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "stock", "stock", reader)
                3 -> fee = networkFeeAdapter.fromJson(reader) ?: throw unexpectedNull("fee",
                        "fee", reader)
                4 -> device = networkDeviceAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "device", "device", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well, or the next selectName would land on it
                    // instead of on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run in parameter order after endObject, so {"id":"a"} fails on groupId
        // once the whole object has been read.
        return NetworkDeviceDeal(
                id = id ?: throw missingProperty("id", "id", reader),
                groupId = groupId ?: throw missingProperty("groupId", "groupId", reader),
                stock = stock ?: throw missingProperty("stock", "stock", reader),
                fee = fee ?: throw missingProperty("fee", "fee", reader),
                device = device ?: throw missingProperty("device", "device", reader)
        )
    }

    override fun toJson(writer: JsonWriter, deal: NetworkDeviceDeal?) {
        if (deal == null) {
            // Callers that may hold null must wrap this adapter with nullSafe(), so null never
            // reaches this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, deal.id)
        writer.name("groupId")
        stringAdapter.toJson(writer, deal.groupId)
        writer.name("stock")
        networkStockTypeAdapter.toJson(writer, deal.stock)
        writer.name("fee")
        networkFeeAdapter.toJson(writer, deal.fee)
        writer.name("device")
        networkDeviceAdapter.toJson(writer, deal.device)
        writer.endObject()
    }
}
