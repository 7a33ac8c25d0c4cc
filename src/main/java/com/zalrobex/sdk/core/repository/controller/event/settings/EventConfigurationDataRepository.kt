/*
 * Keeps TriggerSettings as JSON in preferences behind a cached copy and passes changes to
 * registered callbacks. Construction starts a background getSettings so the cache is warm early.
 * saveSettings sets the cache under the instance lock, writes JSON on a background task and calls
 * every callback on the caller's thread. observeSettings reads off the UI thread, then registers
 * the callback and delivers the current value on the UI thread. cachedSettings is shared by these
 * paths and guarded by the instance lock.
 */
package com.zalrobex.sdk.core.repository.controller.event.settings

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.weplansdk.PreferencesManager
import com.zalrobex.weplansdk.TriggerRepository
import com.zalrobex.weplansdk.TriggerSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class EventConfigurationDataRepository(private val preferencesManager: PreferencesManager)
    : TriggerRepository {

    private var cachedSettings: TriggerSettings? = null

    private val gsonLazy = lazy {
        return@lazy GsonBuilder()
                .serializeNulls() //serializeNulls: serialize null objects
                .registerTypeAdapter(TriggerSettings::class.java, TriggerSettingsSerializer())
                .create()
    }

    private val gson: Gson by gsonLazy
    /**
     * Added on the UI thread in observeSettings and never removed; saveSettings calls them in
     * order of registration.
     */
    private val callbacks : MutableList<(TriggerSettings) -> Unit> = arrayListOf()

    init {
        // Warms the cache so later calls usually skip the preferences read.
        doAsync {
            getSettings() // initialization
        }
    }

    class TriggerSettingsSerializer: JsonDeserializer<TriggerSettings>, JsonSerializer<TriggerSettings> {
        class JsonTriggerSettings(jsonObject: JsonObject): TriggerSettings {
            /**
             * Read once at construction from the same keys that serialize writes, with no default
             * for a missing key.
             */
            private val scanWifi = jsonObject[ScanWifiTriggerAvailableKey].asBoolean
            private val badAccuracy = jsonObject[BadAccuracyTriggerAvailableKey].asBoolean

            override fun isBadAccuracyTriggerAvailable(): Boolean {
                return badAccuracy
            }

            override fun isScanWifiTriggerAvailable(): Boolean {
                return scanWifi
            }
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): TriggerSettings {
            return JsonTriggerSettings(json as JsonObject)
        }

        override fun serialize(
            src: TriggerSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // A null source gives an empty object.
            return JsonObject().apply {
                src?.let { triggerSettings ->
                    addProperty(ScanWifiTriggerAvailableKey, triggerSettings.isScanWifiTriggerAvailable())
                    addProperty(BadAccuracyTriggerAvailableKey, triggerSettings.isBadAccuracyTriggerAvailable())
                }
            }
        }
    }

    private fun loadSettings(preferences: PreferencesManager): TriggerSettings? {
        var settings : TriggerSettings? = null
        // An empty string means nothing was saved, so null is returned.
        val json = preferences.getString(PREFERENCES_TRIGGER_SETTINGS, "")
        if (json.isNotEmpty()) {
            settings = gson.fromJson(json, TriggerSettings::class.java)
        }
        return settings
    }

    override fun saveSettings(triggerSettings: TriggerSettings) {
        // Uses the lock that getSettings holds, so a load in progress cannot interleave with this
        // cache write.
        synchronized(this) { cachedSettings = triggerSettings }
        doAsync {
            val json = gson.toJson(triggerSettings, TriggerSettings::class.java)
            preferencesManager.putString(PREFERENCES_TRIGGER_SETTINGS, json)
        }

        // Callbacks run right after the cache update, possibly before the background write has
        // stored the JSON.
        callbacks.forEach { callback ->
            callback(triggerSettings)
        }
    }

    override fun observeSettings(callback: (TriggerSettings) -> Unit) {
        doAsync {
            val settings = getSettings()
            uiThread {
                callbacks.add(callback)
                // The cache is read again at delivery, so a save made after the background read
                // wins over the older value.
                callback(synchronized(this@EventConfigurationDataRepository) { cachedSettings } ?: settings)
            }
        }
    }

    /**
     * Synchronized so the check, load and cache steps run as one; the default is not cached, so
     * preferences are reread until a value is saved.
     */
    @Synchronized
    fun getSettings(): TriggerSettings {
        return cachedSettings
            ?: loadSettings(preferencesManager)?.let {
                cachedSettings = it
                it
            } ?: DefaultTriggerSettings
    }

    companion object {
        private const val PREFERENCES_TRIGGER_SETTINGS = "TriggerSettings"
        private const val ScanWifiTriggerAvailableKey = "scanWifi"
        private const val BadAccuracyTriggerAvailableKey = "badAccuracy"
    }

    /**
     * Used when nothing is stored: both triggers count as available.
     */
    object DefaultTriggerSettings : TriggerSettings {
        override fun isBadAccuracyTriggerAvailable(): Boolean = true

        override fun isScanWifiTriggerAvailable(): Boolean = true
    }
}
