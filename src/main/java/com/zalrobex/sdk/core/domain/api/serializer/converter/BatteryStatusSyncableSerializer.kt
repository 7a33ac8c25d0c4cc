/*
 * Converts a BatteryStatus2 into a JsonObject, or returns null when it is null. It builds on the
 * DatableKpiSerializer base and adds battery min and max, start and end levels, four state
 * durations, granularity and up to four CellData snapshots. Each snapshot is tied to a charging
 * state. The snapshots are serialized by a Gson that GsonFactory builds for CellData on first use.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.BatteryStatus2
import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.JsonPropertyUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BatteryStatusSyncableSerializer: JsonSerializer<BatteryStatus2> {

    companion object {
        private val kpiSerializer = DatableKpiSerializer()

        private val serializerLazy = lazy {
            GsonFactory.create(listOf(CellData::class.java))
        }

        private val serializer: Gson
            get() = serializerLazy.value

    }

    /**
     * Unlike the sibling serializers, typeOfSrc and context are non-null Kotlin types. A null
     * passed in from Java therefore fails the parameter check before the body runs.
     */
    override fun serialize(batteryStatus: BatteryStatus2?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        return batteryStatus?.let {
            val jsonObject = kpiSerializer.serialize(it, typeOfSrc, context) as JsonObject

            with(jsonObject) {
                addProperty("minBattery", it.minBattery())
                addProperty("maxBattery", it.maxBattery())

                addProperty("batteryStart", it.batteryStart())
                addProperty("batteryEnd", it.batteryEnd())

                // The four durations are written through JsonPropertyUtils.add, with jsonObject
                // passed explicitly. It is the same object as the with receiver.
                JsonPropertyUtils.add(jsonObject, "chargingTime", it.chargingTime())
                JsonPropertyUtils.add(jsonObject, "fullTime", it.fullTime())
                JsonPropertyUtils.add(jsonObject, "dischargingTime", it.dischargingTime())
                JsonPropertyUtils.add(jsonObject, "notChargingTime", it.notChargingTime())

                addProperty("granularity", it.granularity())

                // Each cell key is written only when its snapshot is non-null. For example, if
                // only cellCharging() returns a value, the output contains "cellCharging" alone.
                it.cellCharging()?.let { cell ->
                    add("cellCharging", serializer.toJsonTree(cell, CellData::class.java))
                }

                it.cellFull()?.let { cell ->
                    add("cellFull", serializer.toJsonTree(cell, CellData::class.java))
                }

                it.cellDischarging()?.let { cell ->
                    add("cellDischarging", serializer.toJsonTree(cell, CellData::class.java))
                }

                it.cellNotCharging()?.let { cell ->
                    add("cellNotCharging", serializer.toJsonTree(cell, CellData::class.java))
                }
            }

            jsonObject
        }
    }
}
