/*
 * Converts a WCDMA cell signal, a single dbm value, to and from a Gson JsonObject; deserialize
 * returns a CellSignal that reads dbm lazily from the kept object.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WcdmaCellSignal
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SecondaryWcdmaCellSignalSerializer: ItemSerializer<WcdmaCellSignal> {

    companion object {
        private const val dbmField = "dbm"
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): WcdmaCellSignal?
        = json?.let { CellSignal(it as JsonObject) }

    override fun serialize(src: WcdmaCellSignal?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement?
        = src?.let { JsonObject().apply {
            addProperty(dbmField, it.dbm)
        } }

    class CellSignal(json: JsonObject): WcdmaCellSignal {

        /**
         * An absent dbm key reads as Int.MAX_VALUE; serialize writes any value unchanged, the
         * sentinel included.
         */
        override val dbm: Int by lazy { json[dbmField]?.asInt ?: Int.MAX_VALUE }
    }
}
