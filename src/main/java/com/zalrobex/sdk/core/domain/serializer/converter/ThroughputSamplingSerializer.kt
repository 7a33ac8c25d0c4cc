/*
 * Round-trips throughput sampling settings: a sample count, a sample interval in milliseconds and
 * a list of connection types. Connection types travel as their integer values in a
 * connectionTypeList array and are mapped back through ConnectionType.get. Decoding is done once,
 * at construction. Each absent field takes its value from ThroughputSamplingInfo.Default.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.ThroughputSamplingInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ThroughputSamplingSerializer : ItemSerializer<ThroughputSamplingInfo> {

    private companion object {
        /**
         * The TypeToken keeps the List<Int> element type, which Gson needs to encode and decode
         * the generic list.
         */
        private val connectionTypeListType = object : TypeToken<List<Int>>() {}.type
        private val lazyGson = lazy {
            GsonBuilder().create()
        }

        private val gson: Gson by lazyGson
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ThroughputSamplingInfo? {
        json ?: return null
        return ThroughputSampling(json as JsonObject)
    }

    override fun serialize(
        src: ThroughputSamplingInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        src ?: return null
        return JsonObject().apply {
            addProperty("sampleCounter", src.sampleCounter)
            addProperty("sampleMillis", src.sampleMillis)
            // The key name differs from the property: connectionValues is written under
            // connectionTypeList, as plain integers.
            add("connectionTypeList", gson.toJsonTree(src.connectionValues.map {it.value}, connectionTypeListType))
        }
    }

    private class ThroughputSampling(private val json: JsonObject) : ThroughputSamplingInfo {
        override val sampleCounter: Int = json.get("sampleCounter")?.asInt
            ?: ThroughputSamplingInfo.Default.sampleCounter
        override val sampleMillis: Long = json.get("sampleMillis")?.asLong
            ?: ThroughputSamplingInfo.Default.sampleMillis

        /**
         * An absent array yields the whole Default list. If the array is present, each integer
         * maps through ConnectionType.get, and an empty array gives an empty list.
         */
        override val connectionValues: List<ConnectionType> = (json.getAsJsonArray("connectionTypeList")?.let {
            (gson.fromJson<List<Int>>(it, connectionTypeListType)).map { value -> ConnectionType.get(value) }
        } ?: ThroughputSamplingInfo.Default.connectionValues)

    }
}
