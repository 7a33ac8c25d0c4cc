/*
 * Maps CpuCore to a flat JSON object holding index and three frequency integers, plus temp only
 * when it is present. Reading builds a private CpuCore whose fields are parsed once, at
 * construction. Any missing index or frequency is replaced by the matching CpuCore.Default value.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CpuCore
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class CpuCoreSerializer: ItemSerializer<CpuCore> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CpuCore? {
        return json?.let { JsonCpuCore(it as JsonObject) }
    }

    override fun serialize(src: CpuCore?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null

        val result = JsonObject()
        result.addProperty("index", src.index)
        result.addProperty("freqMin", src.freqMin)
        result.addProperty("freqMax", src.freqMax)
        result.addProperty("freqCurrent", src.freqCurrent)

        // A null temp is left out rather than written as JSON null, so on read it comes back as
        // absent.
        src.temp?.let { result.addProperty("temp", it) }

        return result
    }

    private class JsonCpuCore(json: JsonObject): CpuCore {
        override val index: Int = json["index"]?.asInt ?: CpuCore.Default.index
        override val freqMin: Int = json["freqMin"]?.asInt ?: CpuCore.Default.freqMin
        override val freqMax: Int = json["freqMax"]?.asInt ?: CpuCore.Default.freqMax
        override val freqCurrent: Int = json["freqCurrent"]?.asInt ?: CpuCore.Default.freqCurrent
        /**
         * temp has no default, so a missing key stays null instead of taking a value from
         * CpuCore.Default.
         */
        override val temp: Int? = json["temp"]?.asInt
    }
}
