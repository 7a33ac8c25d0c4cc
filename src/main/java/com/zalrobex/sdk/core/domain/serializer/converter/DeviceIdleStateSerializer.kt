/*
 * Converts IdleInfo to and from a JSON object with the booleans light and deep. On read, each flag
 * is parsed at construction and falls back to its IdleInfo.Default value when its key is absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.IdleInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class DeviceIdleStateSerializer: ItemSerializer<IdleInfo> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): IdleInfo? {
        // A null element returns null, and any element that is not a JSON object fails the cast.
        return json?.let { JsonDeviceIdleState(it as JsonObject) }
    }

    override fun serialize(src: IdleInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }

        val result = JsonObject()
        result.addProperty("light", src.light)
        result.addProperty("deep", src.deep)

        return result
    }

    private class JsonDeviceIdleState(json: JsonObject): IdleInfo {
        override val light: Boolean = json["light"]?.asBoolean ?: IdleInfo.Default.light
        override val deep: Boolean = json["deep"]?.asBoolean ?: IdleInfo.Default.deep
    }
}
