/*
 * Serializes throughput session statistics (sum, average, min, max, standard deviation, median and
 * count) into a flat JsonObject and reads them back into a fixed snapshot. All seven fields are
 * decoded in the constructor, so deserialize either returns a complete object or fails at once.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.SessionStats
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ThroughputSessionStatsSerializer : ItemSerializer<SessionStats> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SessionStats? {
        json ?: return null
        return ThroughputSessionStats(json as JsonObject)
    }

    override fun serialize(src: SessionStats?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        src ?: return null
        val json = JsonObject()

        json.apply {
            addProperty("sum", src.getSum())
            // Short key names are used here: the average goes under avg and the standard deviation
            // under sdev. The reader below must use the same keys.
            addProperty("avg", src.getAverage())
            addProperty("min", src.getMin())
            addProperty("max", src.getMax())
            addProperty("sdev", src.getStandardDeviation())
            addProperty("median", src.getMedian())
            addProperty("count", src.getCount())
        }
        return json
    }

    private class ThroughputSessionStats(private val json: JsonObject) : SessionStats {

        /**
         * No key has a default. A missing key makes get return null and the constructor throw, and
         * a JSON null element throws from the as-conversion.
         */
        private val sum = json.get("sum").asLong
        private val avg = json.get("avg").asDouble
        private val min = json.get("min").asLong
        private val max = json.get("max").asLong
        private val sdev = json.get("sdev").asDouble
        private val median = json.get("median").asDouble
        private val count = json.get("count").asInt

        override fun getSum(): Long {
            return sum
        }

        override fun getAverage(): Double {
            return avg
        }

        override fun getMin(): Long {
            return min
        }

        override fun getMax(): Long {
            return max
        }

        override fun getStandardDeviation(): Double {
            return sdev
        }

        override fun getMedian(): Double {
            return median
        }

        override fun getCount(): Int {
            return count
        }

    }
}
