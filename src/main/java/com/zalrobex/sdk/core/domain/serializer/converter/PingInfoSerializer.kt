/*
 * Converts ping results to and from Gson json. Serializing writes url, ip, interval and count as
 * plain properties, then passes the stats parts and each ping record to a shared Gson registry.
 * Reading goes through JsonPingInfo, which parses every field at construction with the same
 * registry, so both directions use one encoding for these nested types. Optional parts are left
 * out when they are absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.PingExitValue
import com.zalrobex.weplansdk.PingInfo
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class PingInfoSerializer: ItemSerializer<PingInfo> {

    companion object {
        /**
         * Built once on first use from GsonFactory with the nested ping types, then shared by
         * serialize and by every JsonPingInfo.
         */
        private val registry: Gson by lazy {
            GsonFactory.create(
                listOf(
                    PingInfo.PingStats.Packet::class.java,
                    PingInfo.PingStats.Latency::class.java,
                    PingInfo.PingStats.Jitter::class.java,
                    PingInfo.PingRecord::class.java
                )
            )
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PingInfo? {
        // The element is cast straight to JsonObject, so it must be a non-null object.
        return JsonPingInfo(json as JsonObject)
    }

    override fun serialize(
        src: PingInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {

        return src?.let { ping ->
            JsonObject().apply {
                addProperty("url", ping.url)
                addProperty("ip", ping.ip)
                addProperty("interval", ping.interval)
                addProperty("count", ping.count)

                // Packet, latency and jitter are written as three top-level keys rather than
                // nested under a stats key, and with null stats none of them appears.
                ping.stats?.let { stats ->
                    add("packet", registry.toJsonTree(stats.packet, PingInfo.PingStats.Packet::class.java))
                    add("latency", registry.toJsonTree(stats.latency, PingInfo.PingStats.Latency::class.java))
                    add("jitter", registry.toJsonTree(stats.jitter, PingInfo.PingStats.Jitter::class.java))
                }

                // An empty pings list writes no ping key, and the response is then skipped as
                // well, even when it is set.
                if (ping.pings.isNotEmpty()) {
                    val pingArray = JsonArray()
                    ping.pings.forEach {
                        pingArray.add(registry.toJsonTree(it, PingInfo.PingRecord::class.java))
                    }
                    add("ping", pingArray)

                    ping.response?.let {
                        add("response", registry.toJsonTree(it, PingInfo.PingRecord::class.java))
                    }
                }
                // exitValue is written only when the PingExitValue carries a value, and the key
                // name errorMesage has to match the one JsonPingInfo reads.
                ping.exitValue.value?.let { addProperty("exitValue", it) }
                ping.errorMessage?.let { addProperty("errorMesage", it) }
            }
        }
    }

    /**
     * Plain holder that JsonPingInfo uses to regroup the three stats parts, which are read from
     * separate keys.
     */
    class PingStats(
        override val packet: PingInfo.PingStats.Packet,
        override val latency: PingInfo.PingStats.Latency,
        override val jitter: PingInfo.PingStats.Jitter
    ): PingInfo.PingStats

    /**
     * The four scalar fields are read eagerly and must be present; all the other fields are
     * optional.
     */
    class JsonPingInfo(json: JsonObject): PingInfo {
        override val url: String = json["url"].asString
        override val ip: String = json["ip"].asString
        override val interval: Long = json["interval"].asLong
        override val count: Int = json["count"].asInt

        private val packet: PingInfo.PingStats.Packet? =
            json["packet"]?.let { registry.fromJson(it, PingInfo.PingStats.Packet::class.java) }

        private val latency: PingInfo.PingStats.Latency? =
            json["latency"]?.let { registry.fromJson(it, PingInfo.PingStats.Latency::class.java) }

        private val jitter: PingInfo.PingStats.Jitter? =
            json["jitter"]?.let { registry.fromJson(it, PingInfo.PingStats.Jitter::class.java) }

        // Stats are only available when packet, latency and jitter are all present
        override val stats: PingInfo.PingStats? by lazy {
            if (packet != null && latency != null && jitter != null) {
                PingInfoSerializer.PingStats(packet, latency, jitter)
            } else null
        }

        /**
         * A missing exitValue becomes PingExitValue.Unknown, and a present one is mapped through
         * PingExitValue.fromValue.
         */
        override val exitValue: PingExitValue =
            json["exitValue"]?.let { PingExitValue.fromValue(it.asInt) } ?: PingExitValue.Unknown

        override val errorMessage: String? = json["errorMesage"]?.asString

        /**
         * With no ping key the list is empty, which matches the writer leaving the key out for an
         * empty list.
         */
        private val pingJsonArray: JsonArray = if(json.has("ping")) json["ping"].asJsonArray else JsonArray()

        /**
         * Each array element is decoded by the registry into a PingRecord, keeping the array
         * order.
         */
        override val pings: List<PingInfo.PingRecord> = pingJsonArray.map {
            registry.fromJson(it, PingInfo.PingRecord::class.java)
        }

    }

}
