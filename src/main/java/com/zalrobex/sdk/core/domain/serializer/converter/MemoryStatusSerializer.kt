/*
 * Converts memory info to a JSON object with four fields and back. On read, each field is taken
 * eagerly at construction, and any missing key falls back to the matching MemoryInfo.Defaults
 * value.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.MemoryInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class MemoryStatusSerializer: ItemSerializer<MemoryInfo> {

    class MemoryStatus(json: JsonObject): MemoryInfo {
        /**
         * For example, {"total": 2048} gives a total of 2048, and the other three fields come from
         * Defaults.
         */
        override val available: Long = json.get("available")?.asLong ?: MemoryInfo.Defaults.available
        override val total: Long = json.get("total")?.asLong ?: MemoryInfo.Defaults.total
        override val threshold: Long = json.get("threshold")?.asLong ?: MemoryInfo.Defaults.threshold
        override val low: Boolean = json.get("low")?.asBoolean ?: MemoryInfo.Defaults.low

    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): MemoryInfo? {
        // Null input gives null. A non-object element makes the cast throw ClassCastException.
        return json?.run {
            MemoryStatus(this as JsonObject)
        }
    }

    override fun serialize(src: MemoryInfo?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        // Every field is written, including the ones that were filled from defaults, so the output
        // always has all four keys.
        return src?.run {
            JsonObject().apply {
                addProperty("available", available)
                addProperty("total", total)
                addProperty("threshold", threshold)
                addProperty("low", low)
            }
        }
    }

    companion object
}
