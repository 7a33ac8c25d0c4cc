/*
 * Converts SensorInfo to and from a flat JSON object of thirteen fields. Deserializing wraps the
 * JsonObject in SensorInfoJson, which keeps a reference to it and parses a field only when that
 * property is read. A missing or mistyped key therefore fails at that read rather than at
 * construction, and later edits to the object show through. Serializing writes each property under
 * the same key the reader uses.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorInfo
import com.zalrobex.weplansdk.SensorReportingMode
import com.zalrobex.weplansdk.SensorType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class SensorInfoSerializer : ItemSerializer<SensorInfo> {

    companion object

    class SensorInfoJson(private val json: JsonObject) : SensorInfo {

        /**
         * Reporting mode and type are stored as their integer value and mapped back with fromValue
         * on every read.
         */
        override val reportingMode: SensorReportingMode
            get() = SensorReportingMode.fromValue(json.get("reportingMode").asInt)
        override val fifoMaxEventCount: Int
            get() = json.get("fifoMaxEventCount").asInt

        override val type: SensorType
            get() = SensorType.fromValue(json.get("type").asInt)
        override val minDelay: Int
            get() = json.get("minDelay").asInt
        override val fifoReservedEventCount: Int
            get() = json.get("fifoReservedEventCount").asInt
        override val typeName: String
            get() = json.get("typeName").asString
        override val vendor: String
            get() = json.get("vendor").asString
        override val name: String
            get() = json.get("name").asString
        override val resolution: Float
            get() = json.get("resolution").asFloat
        override val power: Float
            get() = json.get("power").asFloat
        override val maxDelay: Int
            get() = json.get("maxDelay").asInt
        override val version: Int
            get() = json.get("version").asInt
        override val maximumRange: Float
            get() = json.get("maximumRange").asFloat

    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SensorInfo? {
        // A null element gives null, and an element that is not a JSON object throws on the cast.
        return json?.let { SensorInfoJson(it as JsonObject) }
    }

    override fun serialize(src: SensorInfo, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        // Keys are written in alphabetical order. The reporting mode and type are written as their
        // value integers, which SensorInfoJson turns back through fromValue.
        return JsonObject().apply {
            addProperty("fifoMaxEventCount", src.fifoMaxEventCount)
            addProperty("fifoReservedEventCount", src.fifoReservedEventCount)
            addProperty("maxDelay", src.maxDelay)
            addProperty("maximumRange", src.maximumRange)
            addProperty("minDelay", src.minDelay)
            addProperty("name", src.name)
            addProperty("power", src.power)
            addProperty("reportingMode", src.reportingMode.value)
            addProperty("resolution", src.resolution)
            addProperty("type", src.type.value)
            addProperty("typeName", src.typeName)
            addProperty("vendor", src.vendor)
            addProperty("version", src.version)
        }
    }
}
