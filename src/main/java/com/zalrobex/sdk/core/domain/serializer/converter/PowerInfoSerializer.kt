/*
 * Converts battery power readings between Gson JSON objects and a nullable PowerInfo. Null passes
 * through both ways: a null element deserializes to null, and a null source serializes to null.
 * Otherwise PowerInfoData reads each field once, using 0 for absent numbers and
 * BatteryStatus.UNKNOWN for an absent status. The status is stored as its integer value and mapped
 * back through BatteryStatus.from.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.PowerInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PowerInfoSerializer: ItemSerializer<PowerInfo?> {

    class PowerInfoData(json: JsonObject): PowerInfo {
        /**
         * The safe call makes a missing key give 0, so a reading of zero cannot be told apart from
         * a field that was never stored.
         */
        override val chargeCounter: Int = json["chargeCounter"]?.asInt ?: 0
        override val currentNow: Int = json["currentNow"]?.asInt ?: 0
        override val currentAverage: Int = json["currentAverage"]?.asInt ?: 0
        override val capacity: Int = json["capacity"]?.asInt ?: 0
        override val energyCounter: Long = json["energyCounter"]?.asLong ?: 0
        /**
         * Reading goes integer, then BatteryStatus.from. Serializing writes batteryStatus.value,
         * so the two directions depend on from and value matching.
         */
        override val batteryStatus: BatteryStatus = json["batteryStatus"]?.asInt?.let { BatteryStatus.from(it) } ?: BatteryStatus.UNKNOWN
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PowerInfo? {
        return json?.let { PowerInfoData(it as JsonObject) }
    }

    override fun serialize(src: PowerInfo?, typeOfT: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }

        return JsonObject().apply {
            addProperty("chargeCounter", src.chargeCounter)
            addProperty("currentNow", src.currentNow)
            addProperty("currentAverage", src.currentAverage)
            addProperty("capacity", src.capacity)
            addProperty("energyCounter", src.energyCounter)
            addProperty("batteryStatus", src.batteryStatus.value)
        }
    }
}
