/*
 * Converts SensorEvent to and from JSON, passing the nested sensor object to SensorInfoSerializer
 * through a shared Gson instance. Reading accepts either the millisecond keys (timestampMillis,
 * elapsedTimeMillis) or the plain keys (timestamp, elapsedTime). It records in isMillisTimestamp
 * whether timestampMillis was present. Writing uses that flag to choose which pair of keys to
 * emit, so an event that is read and written again keeps its timestamp key name.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.SensorEvent
import com.zalrobex.weplansdk.SensorInfo
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal class SensorEventInfoSerializer : ItemSerializer<SensorEvent> {

    companion object {
        /**
         * Created lazily once. The registered adapter makes nested sensor objects read as
         * SensorInfoJson and be written with the same keys SensorInfoSerializer reads.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(SensorInfo::class.java, SensorInfoSerializer())
                .create()
        }
    }

    private class ValuesTypeToken : TypeToken<List<Float>>()
    private class FallbackValuesTypeToken : TypeToken<List<Float>>()

    class EventInfoJson(json: JsonObject) : SensorEvent {

        /**
         * Only timestampMillis decides this flag. For example, input with timestamp and
         * elapsedTimeMillis gives false, so it is written back with elapsedTime.
         */
        private val usesMillisTimestamp: Boolean = json.has("timestampMillis")

        // Falls back to the second-based keys when the millis ones are absent
        private val timestampMillis = json.get("timestampMillis")?.asLong ?: json.get("timestamp").asLong

        override val elapsedTimeMillis: Long = json.get("elapsedTimeMillis")?.asLong ?: json.get("elapsedTime").asLong

        private val timezone: String = json.get("timezone").asString
        override val accuracy = json.get("accuracy").asInt
        private val parsedSensorInfo = gson.fromJson(json.getAsJsonObject("sensor"), SensorInfo::class.java)
        override val values: List<Float> = gson.fromJson(json.getAsJsonArray("values"), JsonValuesTypeToken().type)

        override val sensorInfo: SensorInfo
            get() = parsedSensorInfo
        override val isMillisTimestamp: Boolean
            get() = usesMillisTimestamp
        /**
         * A new WeplanDate is built from the stored millis and timezone each time this is read.
         */
        override val date: WeplanDate
            get() = WeplanDate(timestampMillis, timezone)

        private class JsonValuesTypeToken: TypeToken<List<Float>>()

    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SensorEvent? {
        return json?.let{ EventInfoJson(it as JsonObject) }
    }

    override fun serialize(src: SensorEvent, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return JsonObject().apply {
            // The written timestamp and timezone come from the result of toLocalDate(), not from
            // src.date itself.
            val date = src.date.toLocalDate()
            if (src.isMillisTimestamp) {
                addProperty("timestampMillis", date.millis)
            } else {
                addProperty("timestamp", date.millis)
            }
            addProperty("timezone", date.timezone)
            if (src.isMillisTimestamp) {
                addProperty("elapsedTimeMillis", src.elapsedTimeMillis)
            } else {
                addProperty("elapsedTime", src.elapsedTimeMillis)
            }
            addProperty("accuracy", src.accuracy)
            add("sensor", gson.toJsonTree(src.sensorInfo, SensorInfo::class.java))
            // If converting the values throws, the event is still written, with an empty values
            // array.
            try {
                add("values", gson.toJsonTree(src.values, ValuesTypeToken().type))
            }catch(e: Exception) {
                // Writes an empty list when the values can't be converted
                add("values", gson.toJsonTree(arrayListOf<Float>(), FallbackValuesTypeToken().type))
            }
        }
    }

}
