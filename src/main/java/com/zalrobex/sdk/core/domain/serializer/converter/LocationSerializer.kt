/*
 * Converts Location2 values to and from Gson JSON objects. On read, the object is wrapped in
 * JsonLocation, which takes every field once at construction. Absent numbers become zero, and the
 * has flags record whether each optional key was present. On write, the core fields are always
 * emitted, and each optional field is added only when its has flag is set, so the presence of
 * optional keys survives a round trip. The serializer keeps no state between calls.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.weplansdk.ClientType
import com.zalrobex.weplansdk.Location2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class LocationSerializer: ItemSerializer<Location2> {
    
    /**
     * A read-only Location2 view over a parsed object; every value is taken in the constructor, so
     * later changes to the JsonObject are not seen.
     */
    class JsonLocation constructor(jsonObject: JsonObject) : Location2 {

        override val latitude: Double = jsonObject.get("latitude")?.asDouble ?: 0.0
        override val longitude: Double = jsonObject.get("longitude")?.asDouble ?: 0.0
        /**
         * Presence is tracked apart from the value because a stored 0.0 and a missing key both
         * give altitude 0.0; for example {"latitude":1.5} yields hasAltitude false and altitude
         * 0.0.
         */
        override val hasAltitude: Boolean = jsonObject.has("altitude")
        override val altitude: Double = jsonObject.get("altitude")?.asDouble ?: 0.0
        override val hasSpeed: Boolean = jsonObject.has("speed")
        override val speed: Float = jsonObject.get("speed")?.asFloat ?: 0.0f
        override val hasAccuracy: Boolean = jsonObject.has("accuracy")
        override val accuracy: Float = jsonObject.get("accuracy")?.asFloat ?: 0.0f

        override val elapsedTime: Long = jsonObject.get("elapsedTime")?.asLong ?: 0
        /**
         * Reads back the millis value that serialize writes under "timestamp", and becomes
         * WeplanDate(0) when the key is absent.
         */
        override val timestamp = WeplanDate(jsonObject.get("timestamp")?.asLong ?: 0L)
        override val provider: String? = jsonObject.get("provider")?.asString

        override val bearing: Float = jsonObject.get("bearing")?.asFloat ?: 0f
        override val hasBearing: Boolean = jsonObject.has("bearing")
        override val hasBearingAccuracy: Boolean = jsonObject.has("bearingAccuracy")
        override val bearingAccuracy: Float = jsonObject.get("bearingAccuracy")?.asFloat ?: 0f
        override val hasVerticalAccuracy: Boolean = jsonObject.has("verticalAccuracy")
        override val verticalAccuracy: Float = jsonObject.get("verticalAccuracy")?.asFloat ?: 0f

        // Without a stored flag, a location counts as valid while its elapsed time is below the default maximum
        override val isValid = jsonObject.get("isValid")?.asBoolean ?: (elapsedTime < WeplanLocationSettings.Default.maxElapsedTime)
        /**
         * A missing client string falls back to ClientType.Unknown; serialize writes client.value
         * under the same key so it can be read here.
         */
        override val client = jsonObject.get("client")?.asString?.let { ClientType.fromValue(it) } ?: ClientType.Unknown
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Location2 {
        // Requires the element to be a JSON object; the cast throws for arrays or primitives
        // before any field is read.
        return JsonLocation(json as JsonObject)
    }

    override fun serialize(src: Location2?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // A null source skips this block and falls through to return null; inside run the
        // Location2 members are read directly on this.
        src?.run {
            return JsonObject().apply {
                addProperty("latitude", latitude)
                addProperty("longitude", longitude)
                // elapsedTime and timestamp are written unconditionally, so a zero that came from
                // a missing key is written back as an explicit 0.
                addProperty("elapsedTime", elapsedTime)
                addProperty("timestamp", timestamp.millis)
                // Optional fields are emitted only when flagged, mirroring the has checks made in
                // JsonLocation.
                if (hasAltitude) {
                    addProperty("altitude", altitude)
                }
                if (hasSpeed) {
                    addProperty("speed", speed)
                }
                if (hasAccuracy) {
                    addProperty("accuracy", accuracy)
                }
                provider?.let {
                    addProperty("provider", it)
                }
                if (hasBearing) {
                    addProperty("bearing", bearing)
                }
                if (hasBearingAccuracy) {
                    addProperty("bearingAccuracy", bearingAccuracy)
                }
                if (hasVerticalAccuracy) {
                    addProperty("verticalAccuracy", verticalAccuracy)
                }
                // isValid is always written, so on the next read the stored flag wins over the
                // elapsed-time fallback.
                addProperty("isValid", isValid)
                addProperty("client", client.value)
            }
        }

        return null
    }
}
