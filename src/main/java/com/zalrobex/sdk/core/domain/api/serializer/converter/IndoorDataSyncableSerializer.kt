/*
 * Turns an IndoorData record into the JSON object used for sync. A shared
 * EventualDatableKpiSerializer builds the base object with its own cell data and secondary cells
 * switched off, and serialize then adds the mapped current cell, screen, connection, battery,
 * ringer, Wi-Fi scan, sensor and secondary cell fields on top. Wi-Fi scans are sorted by elapsed
 * time, passed through WifiScanLimiter and wrapped in WifiScanEntry, so only that class's
 * annotated fields reach the output. Nested objects go through one Gson, built lazily from
 * GsonFactory for the listed types and shared by every instance through the companion.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.Cell
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.CellDataMapper
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.IndoorData
import com.zalrobex.weplansdk.ScreenUsageInfo
import com.zalrobex.weplansdk.SensorEvent
import com.zalrobex.weplansdk.WifiScan
import com.zalrobex.weplansdk.WifiScanLimiter
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class IndoorDataSyncableSerializer : JsonSerializer<IndoorData> {

    // Orders the scans by elapsed time before handing them to the limiter
    private fun List<WifiScan>.sortAndLimit(limit: Int = 50): List<WifiScan> =
        WifiScanLimiter.limit(this.sortedWith(ElapsedTimeComparator()), limit)

    /**
     * Sorts scans ascending by elapsedTime, so scans with elapsed times 300 and 120 come out as
     * 120, then 300, before the limiter sees them.
     */
    private class ElapsedTimeComparator : Comparator<WifiScan> {
        override fun compare(o1: WifiScan, o2: WifiScan): Int {
            return compareValues(o1.elapsedTime(), o2.elapsedTime())
        }
    }

    /**
     * Returns null for a null src. If the base serializer returns null, the safe cast and apply
     * are skipped and null is returned. A non-null base result must be a JsonObject, or the cast
     * throws.
     */
    override fun serialize(src: IndoorData?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement? {
        return src?.let { data ->
            (kpiSerializer
                .serialize(data, typeOfSrc, context) as JsonObject?)?.apply {

                    // cellData is written only when the container, its cell and the mapped result
                    // are all non-null; otherwise the key is absent. The base serializer is told
                    // not to write it, so the key is never added twice.
                    data.cellDataContainer()?.cell()?.let {
                        CellDataMapper.map(it, data.timestamp())?.let { cellData ->
                            add("cellData", gson.toJsonTree(cellData, CellData::class.java))
                        }
                    }

                    add("screenUsageInfo", gson.toJsonTree(data.screenUsageInfo(), ScreenUsageInfo::class.java))
                    addProperty("networkType", data.connection().value())
                    addProperty("coverageType", data.connection().coverage().value())
                    add("batteryInfo", gson.toJsonTree(data.batteryInfo(), BatteryInfo::class.java))
                    addProperty("ringerMode", data.ringerMode().value())
                    // Scans are sorted and limited before wrapping. The list token gives Gson the
                    // WifiScanEntry element type, so the entries are written field by field.
                    add("scanWifiList", gson.toJsonTree(data.wifiScans().sortAndLimit().map {
                        WifiScanEntry(it)
                    }, WifiScanListToken().type))
                    add("sensorEventList", gson.toJsonTree(data.sensorEvents(), SensorEventListToken().type))

                    // An empty list writes no secondaryCells key at all rather than an empty
                    // array.
                    data.secondaryCells()
                        .takeIf {
                            it.isNotEmpty()
                        }?.let {
                            add("secondaryCells", gson.toJsonTree(it, Cell.listType().type))
                        }
                }
        }
    }

    private class SensorEventListToken: TypeToken<List<SensorEvent>>()

    private class WifiScanListToken: TypeToken<List<WifiScanEntry>>()

    /**
     * Reads every value from the scan once, at construction. channelWidth is written as its
     * toString text, not as a number.
     */
    class WifiScanEntry(private val wifiData: WifiScan) {

        @SerializedName("frequency")
        @Expose
        private val frequency = wifiData.frequency()

        @SerializedName("centerFrequency")
        @Expose
        private val centerFrequency = wifiData.centerFrequency()

        @SerializedName("rssi")
        @Expose
        private val rssi = wifiData.rssi()

        @SerializedName("channelWidth")
        @Expose
        private val channelWidht = wifiData.channelWidth().toString()

        @SerializedName("elapsedTime")
        @Expose
        private val elapsedTime = wifiData.elapsedTime()
    }

    companion object {

        /**
         * Both flags are off because serialize adds its own cellData and secondaryCells keys.
         */
        private val kpiSerializer = EventualDatableKpiSerializer(
            includeCellData = false,
            includeSecondaryCells = false
        )

        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    CellData::class.java,
                    ScreenUsageInfo::class.java,
                    BatteryInfo::class.java,
                    SensorEvent::class.java,
                    Cell::class.java
                )
            )
        }
    }
}
