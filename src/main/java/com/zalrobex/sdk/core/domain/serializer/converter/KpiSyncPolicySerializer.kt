/*
 * Converts KpiSyncPolicy to and from a flat Gson JsonObject with five keys. serialize copies every
 * property at once. deserialize wraps the object in JsonKpiSyncPolicy, which reads each key only
 * when its property is first accessed. The key names in both directions must stay identical for a
 * round trip to work.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.weplansdk.KpiSyncPolicy
import com.zalrobex.weplansdk.SerializationMethod
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class KpiSyncPolicySerializer: JsonDeserializer<KpiSyncPolicy>, JsonSerializer<KpiSyncPolicy> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): KpiSyncPolicy? {
        // A null element yields null, and any other element must be a JsonObject for the cast to
        // succeed.
        return json?.let { JsonKpiSyncPolicy(it as JsonObject) }
    }

    override fun serialize(
        src: KpiSyncPolicy?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("timeNetwork", it.timeNetwork)
                addProperty("timeWifi", it.timeWifi)
                addProperty("itemLimit", it.itemLimit)
                addProperty("collectionLimit", it.collectionLimit)
                // The enum is written as its int value, and JsonKpiSyncPolicy turns it back
                // through SerializationMethod.from.
                addProperty("serializationMethod", it.serializationMethod.value)
            }
        }
    }

    class JsonKpiSyncPolicy(json: JsonObject): KpiSyncPolicy {
        /**
         * The four numeric keys have no fallback, so a missing key fails on the first read of its
         * property rather than during deserialize. A missing serializationMethod key gives
         * Unknown.
         */
        override val timeNetwork by lazy { json["timeNetwork"].asLong }
        override val timeWifi by lazy { json["timeWifi"].asLong }
        override val itemLimit by lazy { json["itemLimit"].asInt }
        override val collectionLimit by lazy { json["collectionLimit"].asInt }
        override val serializationMethod by lazy { json["serializationMethod"]?.let { SerializationMethod.from(it.asInt) } ?: SerializationMethod.Unknown }
    }
}
