/*
 * Extends the generic CellSignalStrengthSerializer with the WCDMA-specific bitErrorRate, rssi,
 * rscp and ecno values. Serialization starts from the base serializer's JSON object and adds each
 * extra value unless it equals the Int.MAX_VALUE "unavailable" marker. Deserialization returns
 * WcdmaCellSignalStrength, which reads each key lazily and falls back to that same marker.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellSignalStrength3
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class WcdmaCellSignalStrengthSerializer: ItemSerializer<CellSignalStrength3> {

    class WcdmaCellSignalStrength(
        json: JsonObject
    ) : CellSignalStrength3 {

        /**
         * Each value is parsed on first access, so the wrapper keeps a reference to the JSON
         * object. The dbm, asu and level keys come from the shared Keys object rather than from
         * literals here.
         */
        private val dbm by lazy {
            json.get(CellSignalStrengthSerializer.DeserializedCellSignalStrength.Keys.getDbmKey())?.asInt ?: Int.MAX_VALUE
        }

        private val asuLevel by lazy {
            json.get(CellSignalStrengthSerializer.DeserializedCellSignalStrength.Keys.getAsuLevelKey())?.asInt ?: Int.MAX_VALUE
        }

        private val level by lazy {
            json.get(CellSignalStrengthSerializer.DeserializedCellSignalStrength.Keys.getLevelKey())?.asInt ?: Int.MAX_VALUE
        }

        /**
         * The WCDMA-only keys are plain literals and must match the names used in putIfValid.
         */
        private val bitErrorRate: Int by lazy {
            json.get("bitErrorRate")?.asInt ?: Int.MAX_VALUE
        }

        private val rssi: Int by lazy {
            json.get("rssi")?.asInt ?: Int.MAX_VALUE
        }

        private val rscp: Int by lazy {
            json.get("rscp")?.asInt ?: Int.MAX_VALUE
        }

        private val ecno: Int by lazy {
            json.get("ecno")?.asInt ?: Int.MAX_VALUE
        }

        override fun getDbm() = dbm
        override fun getRssi() = rssi
        override fun getRscp() = rscp
        override fun getEcno() = ecno
        override fun getBitErrorRate() = bitErrorRate
        override fun getAsuLevel() = asuLevel
    }

    /**
     * Relies on the base serializer returning a JsonObject; the extra properties are added to that
     * same object.
     */
    override fun serialize(
        src: CellSignalStrength3,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = (CellSignalStrengthSerializer().serialize(src, typeOfSrc, context) as JsonObject).apply {
        putIfValid("bitErrorRate", src.getBitErrorRate())
        putIfValid("rssi", src.getRssi())
        putIfValid("rscp", src.getRscp())
        putIfValid("ecno", src.getEcno())
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellSignalStrength3 = WcdmaCellSignalStrength(json as JsonObject)

    // Int.MAX_VALUE marks an unavailable value, which is left out
    private fun JsonObject.putIfValid(key: String, value: Int) {
        // For example, rssi = -85 is written as "rssi": -85, while Int.MAX_VALUE writes nothing,
        // and deserializing that object yields Int.MAX_VALUE again.
        if (value != Int.MAX_VALUE) {
            this.addProperty(key, value)
        }
    }
}
