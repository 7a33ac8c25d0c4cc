/*
 * Converts an LTE cell signal to and from a Gson JsonObject carrying rssi, rsrp and rsrq.
 * serialize writes all three values unchanged, so an Int.MAX_VALUE sentinel is written out as a
 * number, and deserialize returns a CellSignal view over the object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteCellSignal
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SecondaryLteCellSignalSerializer: ItemSerializer<LteCellSignal> {

    companion object {
        private const val rssiField = "rssi"
        private const val rsrpField = "rsrp"
        private const val rsrqField = "rsrq"
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): LteCellSignal?
        = json?.let { CellSignal(it as JsonObject) }

    override fun serialize(src: LteCellSignal?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement?
        = src?.let { JsonObject().apply {
            addProperty(rssiField, it.rssi)
            addProperty(rsrpField, it.rsrp)
            addProperty(rsrqField, it.rsrq)
        } }

    class CellSignal(json: JsonObject): LteCellSignal {

        /**
         * Each getter parses its key once, on first read, and an absent key gives Int.MAX_VALUE.
         */
        override val rssi: Int by lazy { json[rssiField]?.asInt ?: Int.MAX_VALUE }
        override val rsrp: Int by lazy { json[rsrpField]?.asInt ?: Int.MAX_VALUE }
        override val rsrq: Int by lazy { json[rsrqField]?.asInt ?: Int.MAX_VALUE }
    }
}
