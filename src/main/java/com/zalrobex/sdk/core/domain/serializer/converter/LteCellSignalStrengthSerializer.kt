/*
 * Converts LTE signal-strength readings to and from Gson JSON objects. Serializing starts from the
 * object that CellSignalStrengthSerializer builds for the shared fields, then adds the
 * LTE-specific integers and drops any that equal Int.MAX_VALUE. Deserializing wraps the JSON
 * object in LteCellSignalStrength, which reads each field lazily when its getter is first called.
 * A missing LTE key reads back as Int.MAX_VALUE, so a value dropped on write comes back as the
 * same marker.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteSignalStrength
import com.google.gson.JsonParseException
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class LteCellSignalStrengthSerializer: ItemSerializer<LteSignalStrength> {

    // Int.MAX_VALUE marks a value that is not available, so it is left out
    private fun JsonObject.putIfValid(key: String, value: Int) {
        if (value != Int.MAX_VALUE) {
            addProperty(key, value)
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
      json: JsonElement, typeOfT: Type,
      context: JsonDeserializationContext
    ): LteSignalStrength {
        // A JSON array, primitive or JsonNull makes this cast throw ClassCastException.
        return LteCellSignalStrength(json as JsonObject)
    }

    override fun serialize(
      src: LteSignalStrength, typeOfSrc: Type,
      context: JsonSerializationContext
    ): JsonElement {
        // A new base serializer is made on each call, and its result is cast to JsonObject so the
        // LTE keys are added to that same object.
        return (CellSignalStrengthSerializer().serialize(
          src,
          typeOfSrc,
          context
        ) as JsonObject).apply {

            // For example, an rsrp of -105 is written as "rsrp": -105, while an rsrp of
            // Int.MAX_VALUE leaves the key out.
            putIfValid("signalStrength", src.getSignalStrength())
            putIfValid("rsrp", src.getRsrp())
            putIfValid("rsrq", src.getRsrq())
            putIfValid("rssnr", src.getRssnr())
            putIfValid("cqi", src.getCqi())
            putIfValid("timingAdvance", src.getTimingAdvance())
            putIfValid("rssi", src.getRssi())
        }
    }

    /**
     * The JSON object is captured by the lazy initializers and parsed only on first access, so a
     * key holding a non-numeric value makes its getter throw at that point rather than in the
     * constructor.
     */
    class LteCellSignalStrength(json: JsonObject): LteSignalStrength {

        private val timingAdvanceValue by lazy { json.get("timingAdvance")?.asInt ?: Int.MAX_VALUE }
        private val signalStrengthValue by lazy { json.get("signalStrength")?.asInt ?: Int.MAX_VALUE }
        private val rsrpValue by lazy { json.get("rsrp")?.asInt ?: Int.MAX_VALUE }
        private val rsrqValue by lazy { json.get("rsrq")?.asInt ?: Int.MAX_VALUE }
        private val rssnrValue by lazy { json.get("rssnr")?.asInt ?: Int.MAX_VALUE }
        private val cqiValue by lazy { json.get("cqi")?.asInt ?: Int.MAX_VALUE }
        /**
         * Reads the key that the base serializer defines, so the value comes from the shared part
         * of the JSON.
         */
        private val cellStrengthIndexValue by lazy { json.get(CellSignalStrengthSerializer.Keys.dbmKey)?.asInt ?: Int.MAX_VALUE }
        /**
         * Defaults to 99 when the key is absent, not to Int.MAX_VALUE like the other fields;
         * getCellSignalLevel returns this value.
         */
        private val cellSignalLevelValue by lazy { json.get(CellSignalStrengthSerializer.Keys.asuLevelKey)?.asInt ?: 99 }
        private val cellSignalLevelDefault by lazy { json.get(CellSignalStrengthSerializer.Keys.levelKey)?.asInt ?: 0 }
        private val rssiValue by lazy { json.get("rssi")?.asInt ?: Int.MAX_VALUE }

        override fun getSignalStrength(): Int {
            return signalStrengthValue
        }

        override fun getRsrp(): Int {
            return rsrpValue
        }

        override fun getCellStrengthIndex(): Int {
            return cellStrengthIndexValue
        }

        override fun getRsrq(): Int {
            return rsrqValue
        }

        override fun getTimingAdvance(): Int {
            return timingAdvanceValue
        }

        override fun getCqi(): Int {
            return cqiValue
        }

        override fun getCellSignalLevel(): Int {
            return cellSignalLevelValue
        }

        override fun getRssi(): Int {
            return rssiValue
        }

        override fun getRssnr(): Int {
            return rssnrValue
        }

    }
}
