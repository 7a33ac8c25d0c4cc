/*
 * Converts WifiProviderSettings to a four-key JSON object and back, with a null input yielding
 * null in both directions. The URL list is written and read as a List<String> tree through a
 * plain, lazily created Gson. Reading wraps the object in JsonWifiProviderSettings, which resolves
 * each property once at construction and falls back to WifiProviderSettings.Default for any absent
 * key.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.WifiProviderSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WifiProviderSettingsSerializer: ItemSerializer<WifiProviderSettings> {

    override fun serialize(src: WifiProviderSettings?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.run {
            JsonObject().apply {
                addProperty("ssidInfoEnabled", isSsidInfoEnabled)
                // The date is stored as its millis value, and reading rebuilds it with
                // WeplanDate(Long).
                addProperty("remoteDatabaseTimestamp", remoteDatabaseDate.millis)
                add("ipProviderList", ProviderSettingsCompanion.gson.toJsonTree(ipProviderUrlList, ProviderSettingsCompanion.arrayStringType))
                addProperty("unknownValidDays", validDaysForUnknownWifi)
            }
        }
    }

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): WifiProviderSettings? {
        return json?.let { JsonWifiProviderSettings(it as JsonObject) }
    }

    companion object ProviderSettingsCompanion {
        private const val REMOTE_DB_TIMESTAMP_FIELD = "remoteDatabaseTimestamp"
        private const val SSID_INFO_ENABLED = "ssidInfoEnabled"
        private const val IP_PROVIDER_LIST = "ipProviderList"
        private const val VALID_DAYS_FOR_UNKNOWN = "unknownValidDays"

        /**
         * The Gson is created only on the first list conversion and then reused by both serialize
         * and JsonWifiProviderSettings.
         */
        private val gsonLazy: Lazy<Gson> = lazy { GsonBuilder().create() }
        private val gson: Gson by gsonLazy
        /**
         * A TypeToken keeps the generic List<String> type, which a plain class literal would
         * erase.
         */
        private val arrayStringType = object : TypeToken<List<String>>() {}.type
    }

    class JsonWifiProviderSettings(jsonObject: JsonObject): WifiProviderSettings {

        /**
         * Each property falls back independently. For example, JSON lacking "unknownValidDays" but
         * holding the other keys takes only validDaysForUnknownWifi from Default.
         */
        override val remoteDatabaseDate: WeplanDate = jsonObject.get(REMOTE_DB_TIMESTAMP_FIELD)?.let { WeplanDate(it.asLong) } ?: WifiProviderSettings.Default.remoteDatabaseDate
        override val isSsidInfoEnabled: Boolean = jsonObject.get(SSID_INFO_ENABLED)?.asBoolean ?: WifiProviderSettings.Default.isSsidInfoEnabled
        /**
         * getAsJsonArray returns null for a missing key, which selects the default list. A value
         * present but not an array fails Gson's cast with ClassCastException.
         */
        override val ipProviderUrlList: List<String> = jsonObject.getAsJsonArray(IP_PROVIDER_LIST)?.let { gson.fromJson<List<String>>(it, arrayStringType) } ?: WifiProviderSettings.Default.ipProviderUrlList
        override val validDaysForUnknownWifi: Int = jsonObject.get(VALID_DAYS_FOR_UNKNOWN)?.asInt ?: WifiProviderSettings.Default.validDaysForUnknownWifi

    }

}
