/*
 * Keeps the user's DataInfoSettings as a JSON string in preferences under one key, with an
 * in-memory copy in front of it. saveSettings updates the copy at once and writes the JSON on a
 * background task. getSettings answers from the copy, otherwise parses the stored string,
 * otherwise falls back to DataInfoSettings.DEFAULT. The nested serializer sets the JSON shape for
 * both directions, and any missing field takes the default's value.
 */
package com.zalrobex.sdk.core.repository.controller.data.info

import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.DataInfoRepository
import com.zalrobex.weplansdk.DataInfoSettings
import com.zalrobex.weplansdk.PreferencesManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class PreferencesDataInfoSettingsRepository(private val preferencesManager: PreferencesManager) : DataInfoRepository {

    /**
     * Filled by saveSettings or by the first load that finds stored JSON; while nothing is stored
     * it stays null.
     */
    private var cachedSettings: DataInfoSettings? = null
    /**
     * Built on first use of gson; the adapter is registered for the interface type, so both toJson
     * and fromJson go through DataInfoSettingsSerializer.
     */
    private val gsonLazy = lazy {

        GsonBuilder()
                .serializeNulls() //serializeNulls: serialize null objects
                .registerTypeAdapter(DataInfoSettings::class.java, DataInfoSettingsSerializer())
                .create()
    }

    private val gson: Gson by gsonLazy

    class DataInfoSettingsSerializer: JsonDeserializer<DataInfoSettings>, JsonSerializer<DataInfoSettings> {
        class JsonDataInfoSettings(json: JsonObject): DataInfoSettings {

            /**
             * A missing key falls back to the default's value, so {"validDays":7} gives seven days
             * plus DEFAULT's deletion flag.
             */
            private val deleteEnabled: Boolean = json.get(CAN_DELETE_OLD_DATA_PROPERTY)?.asBoolean
                ?: DataInfoSettings.DEFAULT.canDeleteOldData()

            private val validDays: Int = json.get(DAYS_TO_CONSIDER_DATA_PROPERTY)?.asInt
                ?: DataInfoSettings.DEFAULT.getDaysToConsiderDataValid()

            override fun canDeleteOldData(): Boolean {
                return deleteEnabled
            }

            override fun getDaysToConsiderDataValid(): Int {
                return validDays
            }
        }

        companion object {
            /**
             * These names are the stored format; renaming one makes saved settings load that field
             * from DEFAULT.
             */
            private const val CAN_DELETE_OLD_DATA_PROPERTY = "deleteEnabled"
            private const val DAYS_TO_CONSIDER_DATA_PROPERTY = "validDays"
        }

        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DataInfoSettings? {
            return if (json == null) null else JsonDataInfoSettings(json as JsonObject)
        }

        /**
         * Both values are written, so a saved object always reloads with the same two fields.
         */
        override fun serialize(src: DataInfoSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return src?.let {
                JsonObject().apply {
                    addProperty(CAN_DELETE_OLD_DATA_PROPERTY, it.canDeleteOldData())
                    addProperty(DAYS_TO_CONSIDER_DATA_PROPERTY, it.getDaysToConsiderDataValid())
                }
            }
        }
    }

    private fun loadSettings(preferences: PreferencesManager): DataInfoSettings? {
        var settings : DataInfoSettings? = null
        // An empty string marks nothing stored, and the method then returns null.
        val json = preferences.getString(PREFERENCES_USER_DATA_INFO, "")
        if (json.isNotEmpty()) {
            settings = gson.fromJson(json, DataInfoSettings::class.java)
        }
        return settings
    }

    override fun saveSettings(settings: DataInfoSettings) {
        // The copy changes before the background write, so getSettings on this instance returns
        // the new value at once, even if preferences may still hold the old JSON.
        cachedSettings = settings
        doAsync {
            val json = gson.toJson(settings, DataInfoSettings::class.java)
            preferencesManager.putString(PREFERENCES_USER_DATA_INFO, json)
        }
    }

    /**
     * DEFAULT is returned without being cached, so until something is saved, every call reads
     * preferences again.
     */
    override fun getSettings(): DataInfoSettings {
        return cachedSettings
            ?: loadSettings(preferencesManager)?.let {
                cachedSettings = it
                it
            } ?: return DataInfoSettings.DEFAULT
    }

    companion object {
        private const val PREFERENCES_USER_DATA_INFO = "DataInfoSettings"
    }
}
