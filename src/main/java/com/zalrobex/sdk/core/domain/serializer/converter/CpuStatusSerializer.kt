/*
 * Writes CpuInfo as coreCount, a nested coreList, rounded usage and temperature figures, and the
 * optional frequency bounds. Reading restores only the core list and the count. The cores go
 * through one shared Gson, built lazily by GsonFactory from a list holding CpuCore. The same list
 * type token is used in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CpuCore
import com.zalrobex.weplansdk.CpuInfo
import com.zalrobex.weplansdk.GsonFactory
import java.lang.reflect.Type
import java.util.Locale
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class CpuStatusSerializer: ItemSerializer<CpuInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CpuInfo? {
        return json?.let { JsonCpuStatus(it as JsonObject) }
    }

    override fun serialize(src: CpuInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let { info ->
            val result = JsonObject()
            result.addProperty("coreCount", info.coreCount)
            result.add("coreList", gson.value.toJsonTree(info.cores, coreListType))
            info.overallCpuUsage.roundToTwoDecimals()?.let { result.addProperty("overallCpuUsage", it) }
            (info.overallCpuTemp / 1000).roundToTwoDecimals()?.let { result.addProperty("overallCpuTemp", it) }
            info.coreFreqMax?.let { result.addProperty("coreFreqMax", it) }
            info.coreFreqMin?.let { result.addProperty("coreFreqMin", it) }

            result
        }
    }

    private fun Double.roundToTwoDecimals() = try {
        String.format(Locale.ENGLISH, "%.2f", this).toDouble()
    } catch (e: Exception) {
        null
    }

    private class JsonCpuStatus(json: JsonObject): CpuInfo {
        override val cores: List<CpuCore> = gson.value.fromJson(json.getAsJsonArray("coreList"), coreListType)
        /**
         * When coreCount is absent, it falls back to the number of parsed cores.
         */
        override val coreCount: Int = json["coreCount"]?.asInt ?: cores.size
    }

    companion object {

        private val gson = lazy { GsonFactory.create(listOf(CpuCore::class.java)) }
        private val coreListType = object: TypeToken<List<CpuCore>>(){}.type

    }
}
