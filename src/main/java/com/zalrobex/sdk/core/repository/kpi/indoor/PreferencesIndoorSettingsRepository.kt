/*
 * Saves KPI settings as two separate preference entries: the indoor base settings as Gson JSON
 * with a custom adapter, and the sensor acquisition settings through their own JSON string
 * conversion. getSettings reads both entries once, joins them in a CombinedSettings and caches it.
 * setSettings writes both entries and then replaces the cache. Each load falls back to its Default
 * when the stored string is empty, and the sensor load also does so when parsing returns null.
 */
package com.zalrobex.sdk.core.repository.kpi.indoor

import com.zalrobex.weplansdk.IndoorKpiBaseSettings
import com.zalrobex.weplansdk.IndoorSettingsRepository
import com.zalrobex.weplansdk.KpiSettings
import com.zalrobex.weplansdk.PreferencesManager
import com.zalrobex.weplansdk.SensorAcquisitionSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class PreferencesIndoorSettingsRepository(
    private val preferencesManager: PreferencesManager
) : IndoorSettingsRepository {

    companion object {
        /**
         * The Gson is built lazily on first use and shared. The hierarchy adapter also covers
         * subtypes, such as JsonIndoorKpiBaseSettings or Default, so any implementation is written
         * through the serializer.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeHierarchyAdapter(
                    IndoorKpiBaseSettings::class.java,
                    IndoorKpiBaseSerializer()
                )
                .create()
        }
    }

    private fun saveIndoorSettings(indoorKpiSettings: IndoorKpiBaseSettings) {
        val resultString = gson.toJson(
            indoorKpiSettings,
            IndoorKpiBaseSettings::class.java
        )
        // This key must match the one read in loadIndoorSettings.
        preferencesManager.putString("IndoorKpiBaseSettings", resultString)
    }

    private fun saveSensorSettings(sensorAcquisitionSettings: SensorAcquisitionSettings) {
        val resultString = sensorAcquisitionSettings.toJsonString()
        // This key must match the one read in loadSensorSettings.
        preferencesManager.putString("IndoorSensorSettings", resultString)
    }

    private fun loadIndoorSettings(): IndoorKpiBaseSettings {
        val resultString = preferencesManager.getString("IndoorKpiBaseSettings", "")
        return if (resultString.isNotEmpty()) {
            gson.fromJson(resultString, IndoorKpiBaseSettings::class.java)
        } else {
            IndoorKpiBaseSettings.Default
        }
    }

    private fun loadSensorSettings(): SensorAcquisitionSettings {
        val resultString = preferencesManager.getString("IndoorSensorSettings", "")
        return if (resultString.isNotEmpty()) {
            // An unparseable but non-empty string gives a null result here, which falls back to
            // Default instead of failing.
            SensorAcquisitionSettings.fromJsonString(resultString) ?: SensorAcquisitionSettings.Default
        } else {
            SensorAcquisitionSettings.Default
        }
    }

    /**
     * This holds whatever object setSettings was given, so later calls return that same instance
     * and do not reread preferences.
     */
    private var cachedSettings: KpiSettings? = null

    override fun getSettings(): KpiSettings {
        // Only the first call reads preferences; the combined result is cached even when both
        // parts are defaults.
        return cachedSettings ?: CombinedSettings(
            indoor = loadIndoorSettings(),
            sensorSettings = loadSensorSettings()
        ).apply {
            cachedSettings = this
        }
    }

    override fun setSettings(settings: KpiSettings) {
        // Indoor settings are written before sensor settings, and the cache changes only after
        // both writes return.
        saveIndoorSettings(settings.indoorSettings)
        saveSensorSettings(settings.sensorSettings)
        this.cachedSettings = settings
    }

    class IndoorKpiBaseSerializer:
        JsonDeserializer<IndoorKpiBaseSettings>,
        JsonSerializer<IndoorKpiBaseSettings> {

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): IndoorKpiBaseSettings? {
            return (json as JsonObject?)?.run { JsonIndoorKpiBaseSettings(this) }
        }

        override fun serialize(
            src: IndoorKpiBaseSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            // With serializeNulls set, this null is written out as JSON null.
            if (src == null) return null

            return JsonObject().apply {
                addProperty(wifiScanBanTimeKey, src.wifiScanBanTime)
            }
        }

        class JsonIndoorKpiBaseSettings(json: JsonObject) : IndoorKpiBaseSettings {
            /**
             * The value is read on first access, not at construction. For example,
             * {"wifiScanBanTime": 30000} gives 30000, and {} gives the wifiScanBanTime of Default.
             */
            override val wifiScanBanTime: Long by lazy {
                json[wifiScanBanTimeKey]?.asLong ?: IndoorKpiBaseSettings.Default.wifiScanBanTime
            }
        }

        companion object {
            private const val wifiScanBanTimeKey = "wifiScanBanTime"
        }
    }

    class CombinedSettings(
        indoor: IndoorKpiBaseSettings,
        override val sensorSettings: SensorAcquisitionSettings,
    ): KpiSettings {
        /**
         * The indoor part is stored exactly as passed in, alongside the sensor settings, with no
         * conversion.
         */
        override val indoorSettings: IndoorKpiBaseSettings = indoor
    }
}
