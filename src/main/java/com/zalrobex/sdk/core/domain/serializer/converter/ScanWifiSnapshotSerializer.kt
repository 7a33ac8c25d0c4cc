/*
 * Converts wifi snapshots to and from Gson JSON trees. serialize writes the snapshot's date as
 * millis plus timezone, the scan list, optional wifi data and location, the mobility status and
 * the total count. deserialize wraps the object in ScanWifiSnapshot, which reads those same keys
 * back once, in its constructor. Both directions share one lazily built Gson that hands WifiData2,
 * WifiScan and Location2 values, and their subtypes, to their own serializers.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.wifi.scan.ScanWifiData
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.ConnectionStatus
import com.zalrobex.weplansdk.Location2
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.WifiData2
import com.zalrobex.weplansdk.WifiScan
import com.zalrobex.weplansdk.WifiSnapshot
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ScanWifiSnapshotSerializer: ItemSerializer<WifiSnapshot> {

    /**
     * The Gson is created on first use and then reused. serializeNulls keeps null fields in nested
     * output instead of dropping them.
     */
    private val gsonLazy = lazy {
        GsonBuilder().serializeNulls()
            .registerTypeHierarchyAdapter(WifiData2::class.java, WifiDataSerializer())
            .registerTypeHierarchyAdapter(WifiScan::class.java, ScanWifiSerializer())
            .registerTypeHierarchyAdapter(Location2::class.java, LocationSerializer())
            .create()
    }
    private val gson: Gson get() = gsonLazy.value

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): WifiSnapshot {
        // The cast is unchecked, so a null or non-object element throws here. A missing timestamp
        // or timezone throws inside the constructor.
        return ScanWifiSnapshot(json as JsonObject, gson)
    }

    /**
     * A null src yields an empty JsonObject rather than null.
     */
    override fun serialize(src: WifiSnapshot?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonObject().apply {
            if (src != null) {
                src.date.also {
                    // The stored millis and timezone are taken from the local form of the date.
                    // The reader rebuilds a WeplanDate from exactly this pair.
                    val localDate = it.toLocalDate()
                    addProperty("timestamp", localDate.millis)
                    addProperty("timezone", localDate.timezone)
                }
                // The list is converted through the array type token below rather than through its
                // runtime type.
                add("wifiScanList", gson.toJsonTree(src.wifiScanList.toTypedArray(), WifiScanArrayTypeToken().type))
                // wifiData and location are left out entirely when null, which is why the reader
                // checks has() before parsing them.
                src.wifiData?.also {
                    add("wifiData", gson.toJsonTree(it, WifiData2::class.java))
                }
                src.location?.also {
                    add("location", gson.toJsonTree(it, Location2::class.java))
                }
                // connectionStatus is not written; the reader always reports UNKNOWN for it.
                addProperty("mobilityStatus", src.mobilityStatus.value)
                // The reader falls back to the scan list size when this key is absent.
                addProperty("totalWifiCount", src.totalWifiCount)
            }
        }

    class WifiScanArrayTypeToken : TypeToken<Array<ScanWifiData>>()

    /**
     * Every property except connectionStatus is computed once at construction from the given
     * JsonObject.
     */
    class ScanWifiSnapshot(json: JsonObject, gson: Gson) : WifiSnapshot {

        override val date: WeplanDate = WeplanDate(json.get("timestamp").asLong, json.get("timezone").asString)
        override val wifiData: WifiData2? = if (json.has("wifiData")) {
            gson.fromJson(json.getAsJsonObject("wifiData"), WifiData2::class.java)
        } else null
        override val location: Location2? = if (json.has("location")) {
            gson.fromJson(json.getAsJsonObject("location"), Location2::class.java)
        } else null
        private class WifiScanListTypeToken : TypeToken<List<WifiScan>>()
        override val wifiScanList: List<WifiScan> =
            gson.fromJson(json.getAsJsonArray("wifiScanList"), WifiScanListTypeToken().type)
        /**
         * A record without mobilityStatus reads as UNKNOWN instead of failing.
         */
        override val mobilityStatus: MobilityStatus =
            if (json.has("mobilityStatus")) MobilityStatus.get(json.get("mobilityStatus").asString) else MobilityStatus.UNKNOWN
        /**
         * This must stay declared after wifiScanList, because initializers run in order and the
         * fallback reads that list. For example, JSON with three scans and no count gives 3.
         */
        override val totalWifiCount: Int =
            if(json.has("totalWifiCount")) json.get("totalWifiCount").asInt else wifiScanList.size
        override val connectionStatus: ConnectionStatus get() = ConnectionStatus.Default.UNKNOWN

    }

}
