/*
 * Converts a WCDMA cell identity to and from a Gson JsonObject with psc and uarfcn keys. serialize
 * writes both numbers unchanged, and deserialize wraps the object in CellIdentity, whose getters
 * parse their key on first access.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.WcdmaCellIdentity
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SecondaryWcdmaCellIdentitySerializer: ItemSerializer<WcdmaCellIdentity> {

    companion object {
        private const val pscField = "psc"
        private const val uarfcnField = "uarfcn"
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): WcdmaCellIdentity?
        = json?.let { CellIdentity(it as JsonObject) }

    override fun serialize(src: WcdmaCellIdentity?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement?
        = src?.let { JsonObject().apply {
            addProperty(pscField, it.psc)
            addProperty(uarfcnField, it.uarfcn)
        } }

    class CellIdentity(json: JsonObject): WcdmaCellIdentity {

        /**
         * A missing key yields Int.MAX_VALUE, which serialize would then write out as a number.
         */
        override val psc: Int by lazy { json[pscField]?.asInt ?: Int.MAX_VALUE }
        override val uarfcn: Int by lazy { json[uarfcnField]?.asInt ?: Int.MAX_VALUE }
    }
}
