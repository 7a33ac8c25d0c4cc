/*
 * Converts ping jitter summaries between Gson JSON objects and PingInfo.Summary.Jitter.
 * Deserializing wraps the object in JitterData, which reads min, max and avg once, when it is
 * built, and puts -1.0 in place of a missing or non-numeric value. Serializing writes the three
 * values rounded to three decimals, but only when none of them is -1.0. A jitter with any
 * unreadable field therefore becomes an empty JSON object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.PingInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class PingJitterSerializer : ItemSerializer<PingInfo.Summary.Jitter> {

    class JitterData(json: JsonObject) : PingInfo.Summary.Jitter {
        override val min: Double = json.readDouble("min")
        override val max: Double = json.readDouble("max")
        override val avg: Double = json.readDouble("avg")

        // -1.0 marks a missing or unreadable value
        private fun JsonObject.readDouble(name: String): Double {
            return try {
                if (has(name)) {
                    get(name).asDouble
                } else -1.0
            }catch (notANumber: NumberFormatException) {
                -1.0
            }
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): PingInfo.Summary.Jitter {
        return JitterData(json as JsonObject)
    }

    override fun serialize(src: PingInfo.Summary.Jitter, typeOfT: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            // A single -1.0 field drops all three keys, so the output has either every key or
            // none.
            if(src.isValid()) {
                addProperty("min", src.min.round())
                addProperty("max", src.max.round())
                addProperty("avg", src.avg.round())
            }
        }
    }

    /**
     * The value is formatted to a fixed number of decimals and parsed back. Replacing the comma
     * handles locales that write a decimal comma: 0.123456 formats as "0,123", which becomes
     * "0.123" and then 0.123. Any failure returns -1.0.
     */
    private fun Double.round(decimals: Int = 3): Double {
        return try {
            String.format("%.${decimals}f", this).replace(",", ".").toDouble()
        } catch (ignored: Exception) {
            -1.0
        }
    }

    private fun PingInfo.Summary.Jitter.isValid(): Boolean {
        return min != -1.0 && max != -1.0 && avg != -1.0
    }
}
