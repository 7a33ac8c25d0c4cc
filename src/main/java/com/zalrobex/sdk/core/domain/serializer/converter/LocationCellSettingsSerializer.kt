/*
 * Converts LocationCellSettings to and from a Gson JsonObject with four keys through the
 * ItemSerializer contract. serialize copies the current values at once. deserialize wraps the
 * object in JsonLocationCellSettings, which reads each key lazily on first access and falls back
 * to the matching LocationCellSettingsDefaults value when the key is absent. Because of that
 * fallback, a partial object such as {"cellBanTime": 600} still yields a complete settings
 * instance whose other three values are the defaults.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LocationCellSettings
import com.zalrobex.weplansdk.LocationCellSettings.LocationCellSettingsDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class LocationCellSettingsSerializer : ItemSerializer<LocationCellSettings> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LocationCellSettings? {
        // Null input gives null, and a non-object element fails the cast.
        return json?.let {
            JsonLocationCellSettings(json as JsonObject)
        }
    }

    override fun serialize(
        src: LocationCellSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("locationMinAccuracy", it.locationMinAccuracy)
                // The JSON key differs from the property name, and JsonLocationCellSettings reads
                // this same key, so rename both together.
                addProperty("locationMaxElapsedTime", it.locationMaxTimeElapsedMillis)
                addProperty("geohashLevel", it.locationGeohashLevel)
                addProperty("cellBanTime", it.cellBanTime)
            }
        }
    }

    class JsonLocationCellSettings(json: JsonObject) : LocationCellSettings {
        override val locationMinAccuracy by lazy {
            json["locationMinAccuracy"]?.asInt ?: LocationCellSettingsDefaults.locationMinAccuracy
        }
        override val locationMaxTimeElapsedMillis by lazy {
            json["locationMaxElapsedTime"]?.asInt ?: LocationCellSettingsDefaults.locationMaxTimeElapsedMillis
        }
        override val locationGeohashLevel by lazy {
            json["geohashLevel"]?.asInt ?: LocationCellSettingsDefaults.locationGeohashLevel
        }
        override val cellBanTime by lazy {
            json["cellBanTime"]?.asLong ?: LocationCellSettingsDefaults.cellBanTime
        }

        /**
         * Only delegates to the inherited toJsonString.
         */
        override fun toJsonString(): String {
            return super.toJsonString()
        }

    }
}
