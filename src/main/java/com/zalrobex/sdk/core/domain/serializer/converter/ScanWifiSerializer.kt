/*
 * Converts Wi-Fi scan results between Gson JSON objects and WifiScan. ScanWifiData2 keeps the JSON
 * object. It copies ssid and bssid when it is built, with "" for a missing key, but reads every
 * other field from the JSON on each access. A missing rssi or security key therefore throws only
 * when that property is read. Serializing leaves out an empty ssid or bssid and a null
 * centerFrequency, which the reader turns back into "" and null.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ChannelWidth
import com.zalrobex.weplansdk.WifiScan
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class ScanWifiSerializer : ItemSerializer<WifiScan> {

    /**
     * Because the JSON object is kept rather than copied out, changes made to it later show up in
     * the getters.
     */
    class ScanWifiData2(private val json: JsonObject) : WifiScan {
        override val ssid: String = if (json.has("ssid")) json["ssid"].asString else ""
        override val bssid: String = if (json.has("bssid")) json["bssid"].asString else ""
        override val rssi: Int get() = json["rssi"].asInt
        override val frequency: Int get() = json["frequency"].asInt
        override val elapsedTime: Long get() = json["elapsedTime"].asLong
        /**
         * The width is read back as a string. Serializing writes channelWidth.toString(), so
         * ChannelWidth.from must accept what toString produces.
         */
        override val channelWidth: ChannelWidth get() = ChannelWidth.from(json["channelWidth"].asString)
        /**
         * An absent key reads as null, which matches serialize leaving the key out when
         * centerFrequency is null.
         */
        override val centerFrequency: Int? get() = if (json.has("centerFrequency")) json["centerFrequency"].asInt else null
        override val security: String get() = json["security"].asString
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): WifiScan {
        return ScanWifiData2(json as JsonObject)
    }

    /**
     * A null source yields an empty JSON object rather than null. Reading such an object back
     * gives a scan whose required getters throw when accessed.
     */
    override fun serialize(src: WifiScan?, typeOfT: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            if (src != null) {
                // Omitting an empty ssid is lossless, because the reader's default for a missing
                // key is also "". For example, a hidden network with ssid "" round-trips to "".
                if (src.ssid.isNotEmpty()) {
                    addProperty("ssid", src.ssid)
                }
                if (src.bssid.isNotEmpty()) {
                    addProperty("bssid", src.bssid)
                }
                addProperty("frequency", src.frequency)
                src.centerFrequency?.let {
                    addProperty("centerFrequency", it)
                }
                addProperty("rssi", src.rssi)
                addProperty("channelWidth", src.channelWidth.toString())
                addProperty("elapsedTime", src.elapsedTime)
                addProperty("security", src.security)
            }
        }
    }
}
