/*
 * Converts ping packet summaries between Gson JSON objects and PingInfo.Summary.Packet.
 * Deserializing wraps the object in PacketData, which reads transmitted, received, loss and time
 * once, when it is built. Serializing writes the same four keys, so output from serialize reads
 * back unchanged.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PingPacketSerializer : ItemSerializer<PingInfo.Summary.Packet> {

    class PacketData(json: JsonObject): PingInfo.Summary.Packet {
        /**
         * There is no default here. A missing key makes json[...] null, and the access throws
         * while PacketData is being built.
         */
        override val transmitted: Int = json["transmitted"].asInt
        override val received: Int = json["received"].asInt
        override val loss: Double = json["loss"].asDouble
        override val time: Int = json["time"].asInt
    }

    /**
     * An element that is not a JSON object fails this cast with a ClassCastException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): PingInfo.Summary.Packet {
        return PacketData(json as JsonObject)
    }

    override fun serialize(src: PingInfo.Summary.Packet, typeOfT: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("transmitted", src.transmitted)
            addProperty("received", src.received)
            addProperty("loss", src.loss)
            addProperty("time", src.time)
        }
    }
}
