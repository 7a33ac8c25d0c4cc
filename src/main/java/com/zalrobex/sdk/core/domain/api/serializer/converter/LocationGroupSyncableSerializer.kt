/*
 * Serializes a LocationGroup for sync. A DatableKpiSerializer, given the field names
 * "timestampStart" and "timezone", builds the base object. serialize then adds the group's end
 * time, duration, location, count, limit, Wi-Fi scan array and mobility value. Location and scan
 * objects go through a lazily built Gson with type hierarchy adapters for WifiData2, WifiScan and
 * Location2. It also writes null fields as JSON null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.wifi.scan.ScanWifiData
import com.zalrobex.sdk.core.domain.serializer.converter.LocationSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.ScanWifiSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WifiDataSerializer
import com.zalrobex.weplansdk.Location2
import com.zalrobex.weplansdk.LocationGroup
import com.zalrobex.weplansdk.WifiData2
import com.zalrobex.weplansdk.WifiScan
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LocationGroupSyncableSerializer: JsonSerializer<LocationGroup> {

    private class ScanWifiArrayToken: TypeToken<Array<ScanWifiData>>()

    override fun serialize(src: LocationGroup?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        /**
         * Unlike the other serializers here, the base result is cast without a null check. A null
         * or non-object base result therefore throws instead of returning null.
         */
        return src?.let {
            (kpiSerializer.serialize(it, typeOfSrc, context) as JsonObject).apply {
                // timestampSample comes from startTime converted by toLocalDate, while
                // timestampEnd uses endTime's millis directly.
                addProperty("timestampSample", it.startTime().toLocalDate().millis)
                addProperty("timestampEnd", it.endTime().millis)
                addProperty("duration", it.duration())
                add("location", gson.toJsonTree(it.location(), Location2::class.java))
                addProperty("count", it.count())
                addProperty("limit", it.limit())
                // The scans are turned into a typed array so the value matches the
                // Array<ScanWifiData> token passed as its declared type.
                add("wifiScanList", gson.toJsonTree(it.wifiScans().toTypedArray(), ScanWifiArrayToken().type))
                addProperty("mobility", it.mobility().value())
            }
        }
    }

    companion object {

        private val kpiSerializer = DatableKpiSerializer("timestampStart", "timezone")

        /**
         * serializeNulls keeps null fields as explicit JSON nulls instead of dropping them.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeHierarchyAdapter(WifiData2::class.java, WifiDataSerializer())
                .registerTypeHierarchyAdapter(WifiScan::class.java, ScanWifiSerializer())
                .registerTypeHierarchyAdapter(Location2::class.java, LocationSerializer())
                .create()
        }
    }
}
