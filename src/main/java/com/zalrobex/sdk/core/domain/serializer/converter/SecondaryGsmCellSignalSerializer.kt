/*
 * Converts a GSM signal's rssi to JSON and back. Null input gives null output, and a missing rssi
 * reads as Int.MAX_VALUE.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsmSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryGsmCellSignalSerializer : ItemSerializer<GsmSignal> {
    override fun serialize(
        src: GsmSignal?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("rssi", it.rssi)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GsmSignal? {
        if (json == null) return null
        // Non-object JSON fails this cast with an exception.
        return GsmCellSignal(json = json as JsonObject)
    }

    class GsmCellSignal(json: JsonObject) : GsmSignal {

        /**
         * Parsed lazily on first access, so a malformed value throws only when rssi is first read,
         * not during deserialize.
         */
        override val rssi: Int by lazy { json.get("rssi")?.asInt ?: Int.MAX_VALUE }

    }
}
