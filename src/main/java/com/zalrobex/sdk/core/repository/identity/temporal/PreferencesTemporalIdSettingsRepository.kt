/*
 * Persists TemporalIdSettings as a JSON string in preferences and keeps the last saved or loaded
 * value in memory. save updates the cache and the stored JSON together, while get returns the
 * cache, otherwise parses the stored JSON and caches it, otherwise returns the defaults. A nested
 * serializer writes the two setting fields and, on reading, fills any missing field from the
 * defaults.
 */
package com.zalrobex.sdk.core.repository.identity.temporal

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PreferencesManager
import com.zalrobex.weplansdk.SettingsRepository
import com.zalrobex.weplansdk.TemporalIdSettings
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PreferencesTemporalIdSettingsRepository(private val preferencesManager: PreferencesManager) : SettingsRepository<TemporalIdSettings> {

    private var cachedSettings: TemporalIdSettings? = null

    private fun loadSettings(): TemporalIdSettings? {
        // An empty result is treated as nothing stored, so get falls back to the defaults.
        val settingJson = preferencesManager.getString(SETTINGS_KEY, "")
        return if (settingJson.isNotEmpty()) {
            gson.fromJson(settingJson, TemporalIdSettings::class.java)
        } else null
    }

    override fun save(settings: TemporalIdSettings) {
        cachedSettings = settings
        preferencesManager.putString(
            SETTINGS_KEY,
            gson.toJson(settings, TemporalIdSettings::class.java)
        )
    }

    /**
     * Only a successfully loaded value is cached. When nothing is stored, Defaults is returned
     * without caching, so each later call reads preferences again until save is called.
     */
    override fun get(): TemporalIdSettings = cachedSettings ?: loadSettings().apply {
        this?.also {
            cachedSettings = it
        }
    } ?: TemporalIdSettings.Defaults

    companion object {
        private const val SETTINGS_KEY = "TemporalIdSettings"

        /**
         * Built once and shared by every instance, and the registered adapter routes both reading
         * and writing of TemporalIdSettings through the nested serializer.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(TemporalIdSettings::class.java, TemporalIdSettingsSerializer())
                .create()
        }
    }

    class TemporalIdSettingsSerializer : ItemSerializer<TemporalIdSettings> {
        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): TemporalIdSettings? {
            if (json == null) return null
            // Each field is read once when the object is constructed.
            return JsonTemporalIdSettings(json as JsonObject)
        }

        override fun serialize(
            src: TemporalIdSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            if (src == null) return null
            val json = JsonObject()
            json.addProperty(realAccountInfoEnabledField, src.isRealAccountInfoEnabled)
            json.addProperty(validDaysField, src.validDays)
            return json
        }

        class JsonTemporalIdSettings(json: JsonObject) : TemporalIdSettings {
            /**
             * A missing key falls back per field, so reading {"validDays":7} gives validDays 7 and
             * takes isRealAccountInfoEnabled from Defaults.
             */
            override val isRealAccountInfoEnabled: Boolean = json.get(realAccountInfoEnabledField)?.asBoolean ?: TemporalIdSettings.Defaults.isRealAccountInfoEnabled
            override val validDays: Int = json.get(validDaysField)?.asInt ?: TemporalIdSettings.Defaults.validDays
        }

        companion object {
            private const val realAccountInfoEnabledField = "realAccountInfoEnabled"
            private const val validDaysField = "validDays"
        }
    }
}
