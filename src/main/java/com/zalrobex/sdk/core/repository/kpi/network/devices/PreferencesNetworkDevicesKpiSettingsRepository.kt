/*
 * Stores the network device KPI settings as a JSON string under the "NetworkDevicesSettings"
 * preference and keeps the last parsed or saved instance in memory. getSettings serves that cache
 * first and otherwise parses the stored string through a lazily built Gson, whose adapter maps
 * settings to an object with "delay" and "timeout" fields. setSettings writes to preferences
 * synchronously and then updates the cache, so later reads skip parsing.
 */
package com.zalrobex.sdk.core.repository.kpi.network.devices

import com.zalrobex.weplansdk.NetworkSettings
import com.zalrobex.weplansdk.NetworkSettingsRepository
import com.zalrobex.weplansdk.PreferencesManager
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

class PreferencesNetworkDevicesKpiSettingsRepository(
    private val preferences: PreferencesManager
) : NetworkSettingsRepository {

    private var cachedSettings: NetworkSettings? = null

    override fun getSettings(): NetworkSettings {
        // Until something is cached, each call goes to preferences, so an empty stored value makes
        // every call return NetworkSettings.Empty again.
        return cachedSettings ?: readSettings()
    }

    // Only stored settings are cached; the empty default is returned without caching
    private fun readSettings(): NetworkSettings {
        val decryptedSettings: String = preferences.getStringPreference("NetworkDevicesSettings", "")
        return if (decryptedSettings.isEmpty()) {
            NetworkSettings.Empty
        } else {
            gson.fromJson(decryptedSettings, NetworkSettings::class.java).apply { cachedSettings = this }
        }
    }

    override fun setSettings(settings: NetworkSettings) {
        val json: String = gson.toJson(settings, NetworkSettings::class.java)
        preferences.saveStringPreference("NetworkDevicesSettings", json)
        cachedSettings = settings
    }

    companion object {
        /**
         * One Gson is shared by all instances; serializeNulls makes it write null values instead
         * of leaving them out.
         */
        private val gson: Gson by lazy { GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(
                NetworkSettings::class.java,
                NetworkDevicesSettingsSerializer()
            )
            .create() }
    }

    class NetworkDevicesSettingsSerializer : JsonSerializer<NetworkSettings>, JsonDeserializer<NetworkSettings> {

        override fun serialize(src: NetworkSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    addProperty("delay", it.getDelay())
                    addProperty("timeout", it.getTimeout())
                }
            }
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): NetworkSettings? {
            // The result wraps the JsonObject and reads each field lazily on the first getter
            // call, so a missing or non-numeric field fails only then and not inside fromJson.
            return json?.let { NetworkDevicesSettingsJson(it as JsonObject) }
        }

        class NetworkDevicesSettingsJson(json: JsonObject) : NetworkSettings {
            private val delayValue: Long by lazy { json["delay"].asLong }
            override fun getDelay(): Long = delayValue
            private val timeoutValue: Int by lazy { json["timeout"].asInt }
            override fun getTimeout(): Int = timeoutValue
        }
    }
}
