/*
 * Converts a location ProfileConfig to and from a Gson JsonObject. The config maps app, coverage
 * and detected-activity states to an ActivityProfile. Each profile is written as its string value
 * and read back through ActivityProfile.from. Unlike the other converters, JsonProfileConfig
 * resolves every property eagerly in its constructor, so malformed input fails inside deserialize
 * rather than on later access. The four app and coverage keys fall back to ProfileConfigDefaults
 * when absent, while the eight activity keys must be present.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.weplansdk.ActivityProfile
import com.zalrobex.weplansdk.LocationProfileConfig.ProfileConfig
import com.zalrobex.weplansdk.LocationProfileConfig.ProfileConfig.ProfileConfigDefaults
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class LocationProfileConfigSerializer : JsonDeserializer<ProfileConfig>, JsonSerializer<ProfileConfig> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ProfileConfig {
        // json must be a non-null JsonObject for this cast to succeed.
        return JsonProfileConfig(json as JsonObject)
    }

    override fun serialize(
        src: ProfileConfig?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // A null src yields an empty object {} rather than null. Reading that back through
        // JsonProfileConfig gives defaults for the first four fields but needs the eight activity
        // keys.
        return JsonObject().apply {
            src?.let {
                // Stored under appForegroundStatus rather than appForeground, and
                // JsonProfileConfig reads the same key.
                addProperty("appForegroundStatus", it.appForeground.value)
                addProperty("coverageOff", it.coverageOff.value)
                addProperty("coverageLimited", it.coverageLimited.value)
                addProperty("coverageNull", it.coverageNull.value)
                addProperty("onFoot", it.onFootProfile.value)
                addProperty("walking", it.walkingProfile.value)
                addProperty("running", it.runningProfile.value)
                addProperty("inVehicle", it.inVehicleProfile.value)
                addProperty("onBicycle", it.onBicycleProfile.value)
                addProperty("still", it.stillProfile.value)
                addProperty("tilting", it.tiltingProfile.value)
                addProperty("unknown", it.unknownProfile.value)
            }
        }
    }

    class JsonProfileConfig(json: JsonObject) : ProfileConfig {
        /**
         * An absent key falls back to the default, so for example {} gives
         * ProfileConfigDefaults.appForeground here.
         */
        override val appForeground: ActivityProfile =
            json["appForegroundStatus"]?.asString?.let { ActivityProfile.from(it) }
                ?: ProfileConfigDefaults.appForeground
        override val coverageOff: ActivityProfile =
            json["coverageOff"]?.asString?.let { ActivityProfile.from(it) }
                ?: ProfileConfigDefaults.coverageOff
        override val coverageLimited: ActivityProfile =
            json["coverageLimited"]?.asString?.let { ActivityProfile.from(it) }
                ?: ProfileConfigDefaults.coverageLimited
        override val coverageNull: ActivityProfile =
            json["coverageNull"]?.asString?.let { ActivityProfile.from(it) }
                ?: ProfileConfigDefaults.coverageNull
        /**
         * From here on each key is required, because a missing key makes json[...] null and the
         * read throws during construction.
         */
        override val onFootProfile: ActivityProfile = ActivityProfile.from(json["onFoot"].asString)
        override val walkingProfile: ActivityProfile =
            ActivityProfile.from(json["walking"].asString)
        override val runningProfile: ActivityProfile =
            ActivityProfile.from(json["running"].asString)
        override val inVehicleProfile: ActivityProfile =
            ActivityProfile.from(json["inVehicle"].asString)
        override val onBicycleProfile: ActivityProfile =
            ActivityProfile.from(json["onBicycle"].asString)
        override val stillProfile: ActivityProfile =
            ActivityProfile.from(json["still"].asString)
        override val tiltingProfile: ActivityProfile =
            ActivityProfile.from(json["tilting"].asString)
        override val unknownProfile: ActivityProfile =
            ActivityProfile.from(json["unknown"].asString)
    }
}
