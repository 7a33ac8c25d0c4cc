/*
 * Keeps the cell data settings, a set of threshold ranges for NR, LTE, WCDMA RSCP and RSSI, GSM,
 * CDMA and Wi-Fi RSSI, as one JSON string in preferences, with an in-memory copy in front.
 * getSettings tries the cache, then the stored JSON, then CellDataSettings.Default, and caches
 * whichever it finds. setSettings replaces the cache and writes the JSON. The nested serializer
 * stores each range as its own JSON text under a fixed key. Reading wraps the object in
 * JsonCellDataSettings, which parses each key and falls back to an empty CellDbmRange.
 */
package com.zalrobex.sdk.core.repository.kpi.cell.data

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellDataSettings
import com.zalrobex.weplansdk.CellDataSettingsRepository
import com.zalrobex.weplansdk.CellDbmRange
import com.zalrobex.weplansdk.PreferencesManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class PreferencesManagerCellDataSettingsRepository(
    private val preferencesManager: PreferencesManager
): CellDataSettingsRepository {

    companion object {
        private const val cellDataSettingsKey = "cellDataSettings"

        /**
         * One Gson instance is shared by every repository instance, and its registered adapter is
         * what turns settings into and out of the flat key layout below.
         */
        private val gson: Gson = GsonBuilder().registerTypeAdapter(
            CellDataSettings::class.java,
            CellDataSettingsSerializer()
        ).create()
    }

    /**
     * Once this is non-null, preferences are never read again by this instance, so a write to the
     * same key made elsewhere is not seen.
     */
    private var cachedSettings: CellDataSettings? = null

    private val storedSettings: CellDataSettings?
        get() {
            // The empty-string default stands for "nothing saved", so an absent key and a saved
            // empty string both give null here.
            val resultString = preferencesManager.getString(cellDataSettingsKey, "")
            if (resultString.isNotEmpty()) {
                return gson.fromJson(resultString, CellDataSettings::class.java)
            }
            return null
        }

    /**
     * API
     */
    override fun getSettings(): CellDataSettings =
        cachedSettings ?: storedSettings?.run {
            // The parsed value is cached so that later calls skip the preference read and the JSON
            // parse.
            cachedSettings = this
            this
        } ?: CellDataSettings.Default.run {
            cachedSettings = this
            this
        }


    override fun setSettings(settings: CellDataSettings) {
        // The cache is updated before the write, so getSettings returns the new value even if the
        // preference write has not finished.
        cachedSettings = settings
        // Passing the declared class makes Gson pick the registered serializer whatever the
        // runtime class of settings is.
        val settingsJson = gson.toJson(settings, CellDataSettings::class.java)
        preferencesManager.putString(cellDataSettingsKey, settingsJson)
    }

    class CellDataSettingsSerializer: ItemSerializer<CellDataSettings> {

        override fun serialize(
            src: CellDataSettings?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement {
            // A null src gives an empty object, which reads back as settings with every range at
            // its CellDbmRange() default.
            return JsonObject().apply {
                if (src != null) {
                    // Each range goes in as a string holding its own JSON, not a nested object,
                    // which is why the reading side calls asString before fromJsonString.
                    addProperty(nrDbmRange, src.nrDbmRangeThresholds.toJsonString())
                    addProperty(lteDbmRange, src.lteDbmRangeThresholds.toJsonString())
                    addProperty(wcdmaRscpRange, src.wcdmaRscpRangeThresholds.toJsonString())
                    addProperty(wcdmaRssiRange, src.wcdmaRssiRangeThresholds.toJsonString())
                    addProperty(gsmDbmRange, src.gsmDbmRangeThresholds.toJsonString())
                    addProperty(cdmaDbmRange, src.cdmaDbmRangeThresholds.toJsonString())
                    addProperty(wifiRssiRange, src.wifiRssiRangeThresholds.toJsonString())
                }
            }
        }

        override fun deserialize(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): CellDataSettings? {

            return (json as JsonObject?)?.run {
                JsonCellDataSettings(this)
            }
        }

        /**
         * All seven ranges are parsed once, when the object is built; a missing key gives
         * CellDbmRange() for that range only, so a partial object still loads.
         */
        class JsonCellDataSettings(
            json: JsonObject,
        ): CellDataSettings {

            override val nrDbmRangeThresholds: CellDbmRange =
                json[nrDbmRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

            override val lteDbmRangeThresholds: CellDbmRange =
                json[lteDbmRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

            override val wcdmaRscpRangeThresholds: CellDbmRange =
                json[wcdmaRscpRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

            override val wcdmaRssiRangeThresholds: CellDbmRange =
                json[wcdmaRssiRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

            override val gsmDbmRangeThresholds: CellDbmRange =
                json[gsmDbmRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

            override val cdmaDbmRangeThresholds: CellDbmRange =
                json[cdmaDbmRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

            override val wifiRssiRangeThresholds: CellDbmRange =
                json[wifiRssiRange]?.asString?.let { CellDbmRange.fromJsonString(it) } ?: CellDbmRange()

        }

        /**
         * These strings are the stored format; renaming one makes already-saved data load that
         * range as the default.
         */
        companion object {
            private const val nrDbmRange = "nrCellDbmRange"
            private const val lteDbmRange = "lteCellDbmRange"
            private const val wcdmaRscpRange = "wcdmaCellRscpRange"
            private const val wcdmaRssiRange = "wcdmaCellRssiRange"
            private const val gsmDbmRange = "gsmCelldbmRange"
            private const val cdmaDbmRange = "cdmaCelldbmRange"
            private const val wifiRssiRange = "wifiRssiRange"
        }
    }
}
