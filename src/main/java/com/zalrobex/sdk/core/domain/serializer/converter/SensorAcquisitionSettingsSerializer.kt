/*
 * Converts SensorAcquisitionSettings to and from a JSON object with the keys waitTime, lockTime
 * and sensorTypeList. Reading builds a SettingsJson that copies every value out of the object when
 * it is constructed. Writing adds the two longs directly and hands the string list to a shared
 * Gson instance.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorAcquisitionSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class SensorAcquisitionSettingsSerializer : ItemSerializer<SensorAcquisitionSettings> {

    companion object {
        /**
         * Built on first use, then shared by every instance of this serializer.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .create()
        }
    }

    private class StringListTypeToken : TypeToken<List<String>>()

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SensorAcquisitionSettings? {
        /**
         * A null element gives null, and any element that is not a JSON object throws on the cast.
         */
        return json?.let{ SettingsJson(it as JsonObject) }
    }

    class SettingsJson(json: JsonObject) : SensorAcquisitionSettings {

        private val sensorTypeJsonArray = json.get("sensorTypeList").asJsonArray
        /**
         * Each entry is read with asString, so the list keeps the array's order. Because the
         * values are copied here, later edits to the source JsonObject do not reach
         * sensorTypeList.
         */
        private val sensorTypes = mutableListOf<String>().apply {
            val iter = sensorTypeJsonArray.iterator()
            while (iter.hasNext()) {
                add(iter.next().asString)
            }
        }

        override val sensorTypeList: List<String> = sensorTypes
        override val waitTimeInMillis: Long = json.get("waitTime").asLong
        override val lockTimeInMillis: Long = json.get("lockTime").asLong

        override fun toJsonString(): String {
            return super.toJsonString()
        }

    }

    override fun serialize(src: SensorAcquisitionSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if(src == null) return null
        return JsonObject().apply {
            addProperty("waitTime", src.waitTimeInMillis)
            addProperty("lockTime", src.lockTimeInMillis)
            add("sensorTypeList", gson.toJsonTree(src.sensorTypeList, StringListTypeToken().type))
        }
    }
}
