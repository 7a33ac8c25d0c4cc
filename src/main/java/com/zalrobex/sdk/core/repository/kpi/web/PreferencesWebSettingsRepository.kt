/*
 * Stores the web analysis settings and the time of the latest analysis in preferences, with an
 * in-memory field in front of each. Reads fill the cache from preferences on first use. Writes
 * update the cache at once and persist in the background through doAsync, so a read right after a
 * save sees the new value before the write has finished. Settings travel as JSON built by a shared
 * Gson that uses WebSettingsSerializer for the top level and WebAnalysisSettingsSerializer for
 * each per-network profile. The serializer calls back into that same Gson for nested values.
 */
package com.zalrobex.sdk.core.repository.kpi.web

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WebAnalysisSettingsSerializer
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.PreferencesManager
import com.zalrobex.weplansdk.WebAnalysisTarget
import com.zalrobex.weplansdk.WebSettings
import com.zalrobex.weplansdk.WebSettingsRepository
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PreferencesWebSettingsRepository(
    private val preferences: PreferencesManager
) : WebSettingsRepository {

    private var cachedSettings: WebSettings? = null
    private var lastAnalysisDate: WeplanDate? = null

    override fun getLastAnalysisDate(): WeplanDate {
        // With no stored timestamp the default 0L gives a WeplanDate at millis 0, and that date is
        // cached like any other value.
        return lastAnalysisDate ?: WeplanDate(preferences.getLongPreference("LatestWebAnalysisTimestamp", 0L)).apply { lastAnalysisDate = this }
    }

    override fun saveLastAnalysis(date: WeplanDate) {
        lastAnalysisDate = date
        // Only the millis are persisted, while the cache keeps the passed object itself.
        doAsync { preferences.saveLongPreference("LatestWebAnalysisTimestamp", date.millis) }
    }

    override fun getSettings(): WebSettings {
        // A stored value is parsed once and cached. When nothing is stored, WebSettings.Empty is
        // returned without caching, so later calls read preferences again.
        return cachedSettings ?: readSettings()?.apply { cachedSettings = this } ?: WebSettings.Empty
    }

    override fun saveSettings(settings: WebSettings) {
        cachedSettings = settings
        doAsync {
            val json: String = gson.toJson(settings, WebSettings::class.java)
            preferences.saveStringPreference("WebSettings", json)
        }
    }

    private fun readSettings(): WebSettings? {
        val settingsJson: String = preferences.getStringPreference("WebSettings")
        // An empty string means nothing was saved, which sends getSettings to its Empty fallback.
        return if (settingsJson.isNotEmpty()) {
            gson.fromJson(settingsJson, WebSettings::class.java)
        } else {
            null
        }
    }

    companion object {

        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeAdapter(WebSettings::class.java, WebSettingsSerializer())
                .registerTypeAdapter(WebAnalysisTarget::class.java, WebAnalysisSettingsSerializer())
                .create()
        }
    }

    class WebSettingsSerializer: ItemSerializer<WebSettings> {

        companion object {
            /**
             * TypeToken keeps the generic List<String> type that a class literal would erase, so
             * Gson handles the list elements as strings.
             */
            private val settingsListType: Type = object : TypeToken<List<String>>() {}.type
        }

        /**
         * A null src gives an empty JSON object rather than null; the keys written here must match
         * the ones WebSettingsJson reads back.
         */
        override fun serialize(src: WebSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonObject().apply {
                src?.let { model ->
                    add("urlList", gson.toJsonTree(model.urlList, settingsListType))
                    addProperty("banDuration", model.banTimeInMinutes)
                    addProperty("saveRawTiming", model.saveRawTimingInfo())
                    add("profile2g", gson.toJsonTree(model.get2gWebAnalysisSettings(), WebAnalysisTarget::class.java))
                    add("profile3g", gson.toJsonTree(model.get3gWebAnalysisSettings(), WebAnalysisTarget::class.java))
                    add("profile4g", gson.toJsonTree(model.get4gWebAnalysisSettings(), WebAnalysisTarget::class.java))
                    add("profile5g", gson.toJsonTree(model.get5gWebAnalysisSettings(), WebAnalysisTarget::class.java))
                    add("profileWifi", gson.toJsonTree(model.getWifiWebAnalysisSettings(), WebAnalysisTarget::class.java))
                }
            }
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): WebSettings? {

            return json?.let {
                WebSettingsJson(it as JsonObject)
            }
        }

        class WebSettingsJson(json: JsonObject): WebSettings {

            /**
             * Every field is parsed eagerly at construction and falls back to the matching Empty
             * value when its key is absent; for example, {"banDuration":30} gives banTimeInMinutes
             * 30 and leaves all other fields at their defaults.
             */
            override val urlList: List<String> = json.getAsJsonArray("urlList")?.let { gson.fromJson<List<String>>(it, settingsListType) } ?: WebSettings.Empty.urlList
            override val banTimeInMinutes: Int = json["banDuration"]?.asInt ?: WebSettings.Empty.banTimeInMinutes
            private val saveRawTiming: Boolean = json["saveRawTiming"]?.asBoolean ?: WebSettings.Empty.saveRawTimingInfo()
            /**
             * A present profile object goes through the shared Gson, which sends it to
             * WebAnalysisSettingsSerializer because WebAnalysisTarget is registered with that
             * adapter.
             */
            private val webAnalysis2g: WebAnalysisTarget = json["profile2g"]?.asJsonObject?.let { gson.fromJson(it, WebAnalysisTarget::class.java) } ?: WebAnalysisTarget.Empty
            private val webAnalysis3g: WebAnalysisTarget = json["profile3g"]?.asJsonObject?.let { gson.fromJson(it, WebAnalysisTarget::class.java) } ?: WebAnalysisTarget.Empty
            private val webAnalysis4g: WebAnalysisTarget = json["profile4g"]?.asJsonObject?.let { gson.fromJson(it, WebAnalysisTarget::class.java) } ?: WebAnalysisTarget.Empty
            private val webAnalysis5g: WebAnalysisTarget = json["profile5g"]?.asJsonObject?.let { gson.fromJson(it, WebAnalysisTarget::class.java) } ?: WebAnalysisTarget.Empty
            private val webAnalysisWifi: WebAnalysisTarget = json["profileWifi"]?.asJsonObject?.let { gson.fromJson(it, WebAnalysisTarget::class.java) } ?: WebAnalysisTarget.Empty

            override fun get2gWebAnalysisSettings(): WebAnalysisTarget {
                return webAnalysis2g
            }

            override fun get3gWebAnalysisSettings(): WebAnalysisTarget {
                return webAnalysis3g
            }

            override fun get4gWebAnalysisSettings(): WebAnalysisTarget {
                return webAnalysis4g
            }

            override fun get5gWebAnalysisSettings(): WebAnalysisTarget {
                return webAnalysis5g
            }

            override fun getWifiWebAnalysisSettings(): WebAnalysisTarget {
                return webAnalysisWifi
            }

            override fun saveRawTimingInfo(): Boolean {
                return saveRawTiming
            }
        }
    }
}
