/*
 * Adds GSM-specific signal values on top of the common cell signal JSON produced by
 * CellSignalStrengthSerializer, and reads them back. serialize delegates the shared fields to that
 * serializer and then appends signal strength, bit error rate and timing advance. deserialize
 * wraps the object in a view whose properties are parsed lazily, each one on its first access.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellSignalStrength2
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class GsmCellSignalStrengthSerializer: ItemSerializer<CellSignalStrength2> {

    private class GsmCellSignalStrength(json: JsonObject): CellSignalStrength2 {

        private val levelFallback by lazy { json.get(CellSignalStrengthSerializer.Keys.LEVEL_KEY)?.asInt ?: 0 }

        /**
         * A missing key falls back to 99 for signalStrength, bitErrorRate and asu. A missing key
         * falls back to Int.MAX_VALUE for timingAdvance and dbm.
         */
        override val signalStrength: Int by lazy { json.get(KEY_SIGNAL_STRENGTH)?.asInt ?: 99 }
        override val bitErrorRate: Int by lazy { json.get(KEY_BIT_ERROR_RATE)?.asInt ?: 99 }
        override val timingAdvance: Int by lazy { json.get(KEY_TIMING_ADVANCE)?.asInt ?: Int.MAX_VALUE }
        override val dbm: Int by lazy { json.get(CellSignalStrengthSerializer.Keys.DBM_KEY)?.asInt ?: Int.MAX_VALUE }
        override val asu: Int by lazy { json.get(CellSignalStrengthSerializer.Keys.ASU_KEY)?.asInt ?: 99 }
    }

    override fun serialize(
        src: CellSignalStrength2,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val serializer = CellSignalStrengthSerializer()
        // A new delegate is created on each call. The cast assumes the delegate returns a
        // JsonObject, so any other element type fails here.
        val json = serializer.serialize(src, typeOfSrc, context) as JsonObject
        json.addIfValid(KEY_SIGNAL_STRENGTH, src.signalStrength)
        json.addIfValid(KEY_BIT_ERROR_RATE, src.bitErrorRate)
        json.addIfValid(KEY_TIMING_ADVANCE, src.timingAdvance)
        return json
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CellSignalStrength2 {
        return GsmCellSignalStrength(json as JsonObject)
    }

    /**
     * Only Int.MAX_VALUE is skipped. A timingAdvance of MAX_VALUE is omitted and reads back as
     * MAX_VALUE, while a bitErrorRate of 99 is still written as 99.
     */
    private fun JsonObject.addIfValid(key: String, value: Int) {
        if (value == Int.MAX_VALUE) return
        addProperty(key, value)
    }

    private companion object {
        const val KEY_SIGNAL_STRENGTH = "signalStrength"
        const val KEY_BIT_ERROR_RATE = "bitErrorRate"
        const val KEY_TIMING_ADVANCE = "timingAdvance"
    }
}
