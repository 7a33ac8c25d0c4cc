/*
 * Converts WifiData2 values to and from Gson JSON trees. Serializing always writes the radio
 * fields. SSID and BSSID are written only when non-empty, and the provider id, name and nested
 * ipRange only when hasWifiProviderInfo() is true. A "performance" object is added only when
 * connection or average stats exist, and it is built by the companion Gson, which has
 * WifiDataPerformanceSerializer registered. Deserializing wraps the object in JsonWifiData, which
 * reads every field eagerly in its constructor and parses "performance" through that same Gson.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.WifiAverageStats
import com.zalrobex.weplansdk.WifiData2
import com.zalrobex.weplansdk.WifiDataPerformance
import com.zalrobex.weplansdk.WifiPerformance
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WifiDataSerializer: ItemSerializer<WifiData2> {

    override fun serialize(src: WifiData2, type: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            // An empty SSID or BSSID is left out, and JsonWifiData maps a missing key back to
            // EMPTY, so an empty value round-trips as empty.
            if (src.getSsid().isNotEmpty()) {
                addProperty("ssid", src.getSsid())
            }
            if (src.getBssid().isNotEmpty()) {
                addProperty("bssid", src.getBssid())
            }
            addProperty("frequency", src.getFrequency())
            addProperty("linkSpeed", src.getLinkSpeed())
            addProperty("rssi", src.getRssi())
            addProperty("channel", src.getChannel())
            addProperty("band", src.getBand().getBandName())
            if (src.hasWifiProviderInfo()) {
                addProperty("ipId", src.getWifiProviderId())
                addProperty("wifiProvider", src.getWifiProviderName())
                add("ipRange", JsonObject().apply {
                    addProperty("start", src.getIpRangeStart())
                    addProperty("end", src.getIpRangeEnd())
                })
            }

            if (src.hasPerformanceInfo()) {
                // The source is passed as WifiDataPerformance explicitly so that Gson uses the
                // registered performance adapter rather than reflecting over the runtime class of
                // src.
                add("performance", gson.toJsonTree(src, WifiDataPerformance::class.java))
            }
        }
    }

    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): WifiData2 {
        // A non-object element fails this cast with ClassCastException. A missing "frequency",
        // "linkSpeed" or "rssi" key makes JsonWifiData's constructor fail on a null element.
        return JsonWifiData(json as JsonObject)
    }

    /**
     * This is true when either stats group exists, so a written "performance" object always holds
     * at least one block.
     */
    private fun WifiDataPerformance.hasPerformanceInfo(): Boolean = getAverageStats() != null || getConnectionStats() != null

    companion object {

        private const val EMPTY = ""

        /**
         * One shared instance serves both directions: serialize builds the "performance" tree with
         * it, and JsonWifiData parses that tree back with it.
         */
        private val gson: Gson = GsonBuilder().registerTypeAdapter(WifiDataPerformance::class.java, WifiDataPerformanceSerializer()).create()
    }

    class WifiDataPerformanceSerializer: ItemSerializer<WifiDataPerformance> {
        override fun serialize(performance: WifiDataPerformance?, type: Type?, context: JsonSerializationContext?): JsonElement {
            return JsonObject().apply {
                // Each group is written independently, so the object may carry only counters, only
                // averages, or both.
                performance?.getConnectionStats()?.apply {
                    addProperty("rxSuccess", getRxSuccess())
                    addProperty("txSuccess", getTxSuccess())
                    addProperty("txBad", getTxBad())
                    addProperty("txRetries", getTxRetries())
                }

                performance?.getAverageStats()?.apply {
                    addProperty("rxSuccessfulAvg", getRxSuccessfulAvg())
                    addProperty("txSuccessfulAvg", getTxSuccessfulAvg())
                    addProperty("txLostAvg", getTxLostAvg())
                    addProperty("txRetriedAvg", getTxRetriedAvg())
                }
            }
        }

        override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): WifiDataPerformance? {
            if (json == null) {
                return null
            }
            // An element that is not an object fails this cast with ClassCastException.
            return JsonWifiPerformance(json as JsonObject)
        }

        class JsonWifiPerformance(json: JsonObject): WifiDataPerformance {

            private val rxSuccess: Long? = json.get("rxSuccess")?.asLong
            private val txSuccess: Long? = json.get("txSuccess")?.asLong
            private val txBad: Long? = json.get("txBad")?.asLong
            private val txRetries: Long? = json.get("txRetries")?.asLong
            private val rxSuccessfulAvg: Double? = json.get("rxSuccessfulAvg")?.asDouble
            private val txSuccessfulAvg: Double? = json.get("txSuccessfulAvg")?.asDouble
            private val txLostAvg: Double? = json.get("txLostAvg")?.asDouble
            private val txRetriedAvg: Double? = json.get("txRetriedAvg")?.asDouble

            /**
             * Connection stats are rebuilt only when all four counters are present. For example,
             * JSON with rxSuccess, txSuccess and txBad but no txRetries yields null. The null
             * checks let these vals smart-cast to non-null Long in the getters.
             */
            private val connectionStats: WifiPerformance? = if (rxSuccess == null || txSuccess == null || txBad == null || txRetries == null) {
                null
            } else object: WifiPerformance {
                override fun getTxSuccess(): Long = txSuccess
                override fun getRxSuccess(): Long = rxSuccess
                override fun getTxRetries(): Long = txRetries
                override fun getTxBad(): Long = txBad
            }

            /**
             * The same all-or-nothing rule applies to the four averages. Any one missing key makes
             * averageStats null.
             */
            private val averageStats: WifiAverageStats? = if (rxSuccessfulAvg == null || txSuccessfulAvg == null || txLostAvg == null || txRetriedAvg == null) {
                null
            } else object: WifiAverageStats {
                override fun getTxLostAvg(): Double = txLostAvg
                override fun getRxSuccessfulAvg(): Double = rxSuccessfulAvg
                override fun getTxSuccessfulAvg(): Double = txSuccessfulAvg
                override fun getTxRetriedAvg(): Double = txRetriedAvg
            }

            override fun getConnectionStats(): WifiPerformance? = connectionStats
            override fun getAverageStats(): WifiAverageStats? = averageStats
        }
    }

    class JsonWifiData(json: JsonObject): WifiData2 {

        private val ssid: String = if (json.has("ssid")) json.get("ssid").asString else EMPTY
        private val bssid: String = if (json.has("bssid")) json.get("bssid").asString else EMPTY
        private val frequency: Int = json.get("frequency").asInt
        private val linkSpeed: Int = json.get("linkSpeed").asInt
        private val rssi: Int = json.get("rssi").asInt
        /**
         * Zero stands in for an absent provider id, just as EMPTY does for the absent provider
         * strings below.
         */
        private val ipId: Int = if (json.has("ipId")) json.get("ipId").asInt else 0
        private val wifiProvider: String = if (json.has("wifiProvider")) json.get("wifiProvider").asString else EMPTY
        /**
         * If the ipRange object is present but lacks "start" or "end", only that bound falls back
         * to EMPTY.
         */
        private val ipRange: JsonObject? = if (json.has("ipRange")) json.get("ipRange").asJsonObject else null
        private val ipRangeStart: String = ipRange?.get("start")?.asString ?: EMPTY
        private val ipRangeEnd: String = ipRange?.get("end")?.asString ?: EMPTY

        /**
         * A missing "performance" key leaves this null, and both stats getters then return null.
         * When present, Gson routes it through the registered adapter, which produces a
         * JsonWifiPerformance.
         */
        private val performance: WifiDataPerformance? = json.get("performance")?.asJsonObject?.let {
            gson.fromJson(it, WifiDataPerformance::class.java)
        }

        override fun getWifiProviderName(): String {
            return wifiProvider
        }

        override fun getBssid(): String {
            return bssid
        }

        /**
         * The description is never serialized, so a deserialized instance always reports EMPTY.
         */
        override fun getDescription(): String = EMPTY

        override fun getSsid(): String {
            return ssid
        }

        override fun getFrequency(): Int {
            return frequency
        }

        override fun getRssi(): Int {
            return rssi
        }

        override fun getLinkSpeed(): Int {
            return linkSpeed
        }

        override fun getWifiProviderId(): Int {
            return ipId
        }

        override fun getConnectionStats(): WifiPerformance? {
            return performance?.getConnectionStats()
        }

        override fun getAverageStats(): WifiAverageStats? {
            return performance?.getAverageStats()
        }

        override fun getIpRangeStart(): String {
            return ipRangeStart
        }

        override fun getIpRangeEnd(): String {
            return ipRangeEnd
        }
    }

}
