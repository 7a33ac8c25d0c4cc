/*
 * Converts ping round-trip-time summaries between Gson JSON objects and PingInfo.Summary.Rtt.
 * Deserializing wraps the object in RttData, which reads min, max, avg and mDev once, when it is
 * built. Serializing writes the same four keys without rounding or validation.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PingRttSerializer : ItemSerializer<PingInfo.Summary.Rtt> {

    class RttData(jsonObject: JsonObject): PingInfo.Summary.Rtt {
        /**
         * Each key must be present. Unlike the jitter reader, a missing or non-numeric value
         * throws instead of falling back to a sentinel.
         */
        override val min: Double = jsonObject["min"].asDouble
        override val max: Double = jsonObject["max"].asDouble
        override val avg: Double = jsonObject["avg"].asDouble
        override val mDev: Double = jsonObject["mDev"].asDouble
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): PingInfo.Summary.Rtt {
        return RttData(json as JsonObject)
    }

    override fun serialize(src: PingInfo.Summary.Rtt, typeOfT: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("min", src.min)
            addProperty("max", src.max)
            addProperty("avg", src.avg)
            addProperty("mDev", src.mDev)
        }
    }
}
