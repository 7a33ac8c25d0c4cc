/*
 * Converts NR cell signal strength to and from Gson json. Serializing reuses
 * CellSignalStrengthSerializer for the base fields, then adds the six CSI and SS measurements and
 * skips any that equal Integer.MAX_VALUE. Reading wraps the object in JsonCellSignalStrength,
 * whose getters turn absent keys back into Integer.MAX_VALUE, so an unavailable value survives a
 * round trip.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellSignalStrength
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NrCellSignalStrengthSerializer:
    ItemSerializer<CellSignalStrength> {

    // Integer.MAX_VALUE marks an unavailable value, which is left out of the json
    private fun JsonObject.putIfValid(name: String, value: Int) {
        if (value != Integer.MAX_VALUE) {
            addProperty(name, value)
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CellSignalStrength? {
        // A null element gives null; any other element must be a JsonObject.
        return json?.let {
            JsonCellSignalStrength(it as JsonObject)
        }
    }

    override fun serialize(
        src: CellSignalStrength?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? {
        return src?.let {
            (CellSignalStrengthSerializer().serialize(it, typeOfSrc, context) as JsonObject).apply {
                // These are added on top of the JsonObject returned by the base serializer; for
                // example, ssRsrp of -95 is written, while a csiRsrp equal to Integer.MAX_VALUE is
                // left out.
                putIfValid("csiRsrp", it.csiRsrp)
                putIfValid("csiRsrq", it.csiRsrq)
                putIfValid("csiSinr", it.csiSinr)
                putIfValid("ssRsrp", it.ssRsrp)
                putIfValid("ssRsrq", it.ssRsrq)
                putIfValid("ssSinr", it.ssSinr)
            }
        }
    }

    /**
     * Each field is read from the stored json on first access and then cached; a missing key falls
     * back to Integer.MAX_VALUE, the same marker the writer drops.
     */
    class JsonCellSignalStrength(json: JsonObject) : CellSignalStrength {
        override val csiRsrp: Int by lazy { json["csiRsrp"]?.asInt ?: Integer.MAX_VALUE }
        override val csiRsrq: Int by lazy { json["csiRsrq"]?.asInt ?: Integer.MAX_VALUE }
        override val csiSinr: Int by lazy { json["csiSinr"]?.asInt ?: Integer.MAX_VALUE }
        override val ssRsrp: Int by lazy { json["ssRsrp"]?.asInt ?: Integer.MAX_VALUE }
        override val ssRsrq: Int by lazy { json["ssRsrq"]?.asInt ?: Integer.MAX_VALUE }
        override val ssSinr: Int by lazy { json["ssSinr"]?.asInt ?: Integer.MAX_VALUE }

        /**
         * Reads the dbm key of the base serializer, so it pairs with the fields that
         * CellSignalStrengthSerializer writes.
         */
        override val signalStrength: Int by lazy {
            json[CellSignalStrengthSerializer.Keys.dbmKey]?.asInt ?: Integer.MAX_VALUE
        }

        private val signalLevel: Int by lazy { json[CellSignalStrengthSerializer.Keys.levelKey]?.asInt ?: 0 }

        /**
         * A missing asu value falls back to 99, and a missing level falls back to 0.
         */
        override val signalStrengthAsu: Int by lazy { json[CellSignalStrengthSerializer.Keys.asuLevelKey]?.asInt ?: 99 }

    }
}
