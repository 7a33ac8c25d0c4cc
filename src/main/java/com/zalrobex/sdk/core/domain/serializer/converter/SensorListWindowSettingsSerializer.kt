/*
 * Converts sensor window settings to and from a Gson JSON object. Serializing writes six
 * properties and stores the sensor types by name, using a shared Gson instance and a
 * list-of-strings type token. Deserializing wraps the JSON object in a view whose properties each
 * read their own key on first access and fall back to the Defaults value when that key is absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorType
import com.zalrobex.weplansdk.SensorWindowSettings
import com.zalrobex.weplansdk.SensorWindowSettings.Defaults
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SensorListWindowSettingsSerializer : ItemSerializer<SensorWindowSettings> {
    
    companion object {
        /**
         * The Gson instance is built on first use only, and serialize and the nested reader's
         * sensor list parsing share it.
         */
        private val gsonLazy = lazy { GsonBuilder().create() }
        private val gson: Gson by gsonLazy

        private val sensorListType = object : TypeToken<List<String>>() {}.type
    } 
    
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): SensorWindowSettings? {
        // Any element that is not a JSON object fails this cast, but parsing is deferred, so a
        // badly typed property fails only when it is first read.
        return json?.let { JsonSensorWindowSettings(json as JsonObject) }
    }

    override fun serialize(src: SensorWindowSettings?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        src ?: return null
        return JsonObject().apply {
            addProperty("windowDuration", src.windowDurationInSeconds)
            addProperty("sensorDelay", src.sensorDelayInMicroSeconds)
            // Each sensor type is written as its name string, so two types become a JSON array of
            // two strings, which readSensorTypeList maps back through SensorType.fromString.
            add("sensorTypeList", gson.toJsonTree(src.sensorTypeList.map { it.name }, sensorListType))
            addProperty("percentileStrictStill", src.strictStillPercentile)
            addProperty("percentileSoftStill", src.softStillPercentile)
            addProperty("percentileWalking", src.walkingPercentile)
        }
    }

    class JsonSensorWindowSettings(private val json: JsonObject) : SensorWindowSettings {

        /**
         * Each value is computed once per instance on first access, so a change to the wrapped
         * object after that read is not seen.
         */
        override val windowDurationInSeconds: Int by lazy { readWindowDuration() }
        override val sensorDelayInMicroSeconds: Int by lazy { readSensorDelay() }
        override val sensorTypeList: List<SensorType> by lazy { readSensorTypeList() }
        override val softStillPercentile: Double by lazy { readSoftStillPercentile() }
        override val strictStillPercentile: Double by lazy { readStrictStillPercentile() }
        override val walkingPercentile: Double by lazy { readWalkingPercentile() }

        private fun readSoftStillPercentile(): Double {
            return json["percentileSoftStill"]?.asDouble ?: Defaults.softStillPercentile
        }

        private fun readStrictStillPercentile(): Double {
            return json["percentileStrictStill"]?.asDouble ?: Defaults.strictStillPercentile
        }

        private fun readWalkingPercentile(): Double {
            return json["percentileWalking"]?.asDouble ?: Defaults.walkingPercentile
        }

        private fun readSensorDelay(): Int {
            return json["sensorDelay"]?.asInt ?: Defaults.sensorDelayInMicroSeconds
        }

        private fun readWindowDuration(): Int {
            return json["windowDuration"]?.asInt ?: Defaults.windowDurationInSeconds
        }

        private fun readSensorTypeList(): List<SensorType> {
            // A missing key gives a null array, which Gson turns into a null list, so the Defaults
            // list is returned instead.
            val jsonList: List<String>? = gson.fromJson(json.getAsJsonArray("sensorTypeList"), sensorListType)
            return jsonList?.map { SensorType.fromString(it) } ?: Defaults.sensorTypeList
        }
    }
}
