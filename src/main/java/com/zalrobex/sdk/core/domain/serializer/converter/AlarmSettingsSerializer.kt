/*
 * Converts alarm settings to and from a flat JSON object with Gson. serialize writes the two
 * interval fields and the three sync delays. deserialize wraps the object in the nested
 * AlarmSettings, which reads each key once at construction. Any missing key falls back to the
 * shared defaults, so partial JSON still yields a complete settings object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AlarmIntervalType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class AlarmSettingsSerializer: ItemSerializer<com.zalrobex.weplansdk.AlarmSettings> {

    override fun serialize(
        src: com.zalrobex.weplansdk.AlarmSettings?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        // A null source gives a null element rather than an empty object.
        return src?.let {
            JsonObject().apply {
                addProperty("intervalAlarmMinutes", it.intervalAlarmMinutes)
                // The enum is stored as its integer value and mapped back through
                // AlarmIntervalType.fromValue when read.
                addProperty("intervalAlarmType", it.intervalAlarmType.value)
                // The three delay keys drop the Millis suffix of their properties, so the nested
                // reader must use these same shortened names.
                addProperty("syncAlarmFirstDelay", it.syncAlarmFirstDelayMillis)
                addProperty("syncAlarmDefaultDelay", it.syncAlarmDefaultDelayMillis)
                addProperty("syncAlarmDeadline", it.syncAlarmDeadlineMillis)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): com.zalrobex.weplansdk.AlarmSettings? {
        // A null element gives null, while any element that is not a JSON object fails the cast
        // and throws.
        return json?.let { AlarmSettings(it as JsonObject) }
    }

    class AlarmSettings(json: JsonObject): com.zalrobex.weplansdk.AlarmSettings {

        override val intervalAlarmMinutes: Int = json.get("intervalAlarmMinutes")?.asInt ?: com.zalrobex.weplansdk.AlarmSettings.Default.intervalAlarmMinutes
        override val intervalAlarmType: AlarmIntervalType = json.get("intervalAlarmType")?.asInt?.let { AlarmIntervalType.fromValue(it) }?: AlarmIntervalType.Default

        override val syncAlarmFirstDelayMillis: Long = json.get("syncAlarmFirstDelay")?.asLong
            ?: com.zalrobex.weplansdk.AlarmSettings.Default.syncAlarmFirstDelayMillis
        override val syncAlarmDefaultDelayMillis: Long = json.get("syncAlarmDefaultDelay")?.asLong
                ?: com.zalrobex.weplansdk.AlarmSettings.Default.syncAlarmDefaultDelayMillis
        override val syncAlarmDeadlineMillis: Long = json.get("syncAlarmDeadline")?.asLong
            ?: com.zalrobex.weplansdk.AlarmSettings.Default.syncAlarmDeadlineMillis
    }

}
