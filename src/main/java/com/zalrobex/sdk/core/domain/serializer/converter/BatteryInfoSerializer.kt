/*
 * Converts battery readings to and from a five-key JSON object. The Keys companion holds the key
 * names shared by serialize and BatteryInfoImpl. The three enum fields travel as their integer
 * values and come back through each enum's fromValue.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryHealth
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.PluggedStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BatteryInfoSerializer : ItemSerializer<BatteryInfo> {

    override fun serialize(
        src: BatteryInfo,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonObject().apply {
            addProperty(Keys.statusKey, src.status.value)
            addProperty(Keys.temperatureRawKey, src.temperatureRaw)
            addProperty(Keys.healthKey, src.health.value)
            addProperty(Keys.pluggedStatusKey, src.pluggedStatus.value)
            addProperty(Keys.percentageKey, src.percentage)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): BatteryInfo {
        // A null or non-object element fails the cast and throws; this method never returns null.
        return BatteryInfoImpl(json as JsonObject)
    }

    /**
     * Every key must be present: json.get returns null for a missing key, and the asInt or asFloat
     * call that follows then throws, so partial JSON cannot be read.
     */
    class BatteryInfoImpl(json: JsonObject) : BatteryInfo {
        override val status: BatteryStatus = BatteryStatus.fromValue(json.get(Keys.statusKey).asInt)
        override val temperatureRaw: Int = json.get(Keys.temperatureRawKey).asInt
        /**
         * percentage is read as a Float, so a value written as 57.5 comes back as 57.5 rather than
         * being cut to a whole number.
         */
        override val percentage: Float = json.get(Keys.percentageKey).asFloat
        override val health: BatteryHealth = BatteryHealth.fromValue(json.get(Keys.healthKey).asInt)
        override val pluggedStatus: PluggedStatus =
            PluggedStatus.fromValue(json.get(Keys.pluggedStatusKey).asInt)

    }

    companion object Keys {
        const val statusKey = "status"
        const val temperatureRawKey = "temperatureRaw"
        const val healthKey = "health"
        const val percentageKey = "percentage"
        const val pluggedStatusKey = "pluggedStatus"
    }

}
