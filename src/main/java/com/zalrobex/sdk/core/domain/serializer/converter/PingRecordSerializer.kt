/*
 * Converts a single ping reply record between Gson JSON objects and PingInfo.Record. Deserializing
 * wraps the object in RecordData, which copies the six fields when it is built. Serializing writes
 * the same six keys under the same names, so a serialized record can be deserialized again.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PingRecordSerializer : ItemSerializer<PingInfo.Record> {
    class RecordData(json: JsonObject): PingInfo.Record {
        /**
         * All six keys are required. A missing key yields null, and the asInt or asString call on
         * it throws, so no RecordData is created.
         */
        override val packetSize: Int = json["packetSize"].asInt
        override val url: String = json["url"].asString
        override val ip: String = json["ip"].asString
        override val icmpSeq: Int = json["icmpSeq"].asInt
        override val ttl: Int = json["ttl"].asInt
        /**
         * time is read as a Double, unlike the Int time in the packet summary, so fractional reply
         * times survive the round trip.
         */
        override val time: Double = json["time"].asDouble
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): PingInfo.Record {
        return RecordData(json as JsonObject)
    }

    override fun serialize(src: PingInfo.Record, typeOfT: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("packetSize", src.packetSize)
            addProperty("url", src.url)
            addProperty("ip", src.ip)
            addProperty("icmpSeq", src.icmpSeq)
            addProperty("ttl", src.ttl)
            addProperty("time", src.time)
        }
    }
}
