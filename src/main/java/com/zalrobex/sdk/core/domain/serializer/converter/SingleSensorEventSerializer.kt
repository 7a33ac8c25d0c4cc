/*
 * Encodes a sensor reading as accuracy, timestamp and a JSON array of float values, and decodes it
 * back into an immutable snapshot. One Gson instance is built on first use and shared by every
 * serializer instance. It handles the float array through a FloatArray type token.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SensorEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SingleSensorEventSerializer : ItemSerializer<SensorEvent> {

    private companion object {
        private val lazyGson = lazy {
            GsonBuilder().create()
        }

        private val gson: Gson by lazyGson
        private val floatArrayType = object : TypeToken<FloatArray>() {}.type
    }

    override fun serialize(src: SensorEvent?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null

        return JsonObject().apply {
            addProperty("accuracy", src.accuracy)
            addProperty("timestamp", src.timestamp)
            // If Gson cannot encode the values, an empty array is written instead, so the object
            // still carries a values key.
            try {
                val valuesJson = gson.toJsonTree(src.values, floatArrayType)
                add("values", valuesJson)
            } catch (ex: Exception) {
                add("values", gson.toJsonTree(floatArrayOf(), floatArrayType))
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SensorEvent? {
        if (json == null) {
            return null
        }

        return SingleSensorEvent(json as JsonObject)
    }

    private class SingleSensorEvent(private val json: JsonObject) : SensorEvent {
        /**
         * Accuracy and timestamp fall back to 0 when their keys are missing, but values has no
         * such fallback; all three are read once, during construction.
         */
        override val accuracy: Int = json.get("accuracy")?.asInt ?: 0
        override val timestamp: Long = json.get("timestamp")?.asLong ?: 0
        override val values: FloatArray = gson.fromJson(json.getAsJsonArray("values"), floatArrayType)
    }
}
