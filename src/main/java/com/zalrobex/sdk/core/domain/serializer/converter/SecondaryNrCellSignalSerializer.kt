/*
 * Converts an NR cell signal to and from a Gson JsonObject with ssRsrp, ssRsrq and ssSinr keys.
 * Int.MAX_VALUE marks an unavailable value in both directions: serialize leaves such keys out, and
 * CellSignal turns a missing key back into Int.MAX_VALUE, so the sentinel survives a round trip
 * without ever being written.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NrCellSignal
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SecondaryNrCellSignalSerializer: ItemSerializer<NrCellSignal> {

    companion object {
        private const val ssRsrpField = "ssRsrp"
        private const val ssRsrqField = "ssRsrq"
        private const val ssSinrField = "ssSinr"
    }

    private fun JsonObject.putIfValid(key: String, value: Int) {
        // Skips the sentinel; for example ssRsrp = Int.MAX_VALUE and ssRsrq = -10 produce only
        // {"ssRsrq":-10}.
        if (value == Int.MAX_VALUE) return
        addProperty(key, value)
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): NrCellSignal?
        = json?.let { CellSignal(it as JsonObject) }

    override fun serialize(src: NrCellSignal?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement?
        = src?.let { JsonObject().apply {
            putIfValid(ssRsrpField, it.ssRsrp)
            putIfValid(ssRsrqField, it.ssRsrq)
            putIfValid(ssSinrField, it.ssSinr)
        } }

    class CellSignal(json: JsonObject): NrCellSignal {

        /**
         * Each key is parsed on its first read.
         */
        override val ssRsrp: Int by lazy { json[ssRsrpField]?.asInt ?: Int.MAX_VALUE }
        override val ssRsrq: Int by lazy { json[ssRsrqField]?.asInt ?: Int.MAX_VALUE }
        override val ssSinr: Int by lazy { json[ssSinrField]?.asInt ?: Int.MAX_VALUE }
    }
}
