/*
 * Converts an LTE cell identity to and from a Gson JsonObject with pci and earfcn keys. serialize
 * writes both values unchanged, and deserialize wraps the object in CellIdentity, which parses
 * each key only when it is first read.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.LteCellIdentity
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SecondaryLteCellIdentitySerializer: ItemSerializer<LteCellIdentity> {

    companion object {
        private const val pciField = "pci"
        private const val earfcnField = "earfcn"
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): LteCellIdentity?
        = json?.let { CellIdentity(it as JsonObject) }

    override fun serialize(src: LteCellIdentity?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement?
        = src?.let { JsonObject().apply {
            addProperty(pciField, it.pci)
            addProperty(earfcnField, it.earfcn)
        } }

    class CellIdentity(json: JsonObject): LteCellIdentity {

        /**
         * A missing key reads as Int.MAX_VALUE; the JsonObject is kept and each key is parsed on
         * first access.
         */
        override val pci: Int by lazy { json[pciField]?.asInt ?: Int.MAX_VALUE }
        override val earfcn: Int by lazy { json[earfcnField]?.asInt ?: Int.MAX_VALUE }
    }
}
