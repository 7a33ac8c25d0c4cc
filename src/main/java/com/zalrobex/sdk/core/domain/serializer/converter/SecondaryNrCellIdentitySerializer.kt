/*
 * Converts an NR cell identity to and from a Gson JsonObject with nrArfcn and pci keys. serialize
 * copies both values as they are, and deserialize hands back a CellIdentity that keeps the object
 * and reads keys on demand.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.sdk.core.domain.serializer.converter.NrCellIdentity
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class SecondaryNrCellIdentitySerializer: ItemSerializer<NrCellIdentity> {

    companion object {
        private const val nrArfcnField = "nrArfcn"
        private const val pciField = "pci"
    }

    override fun deserialize(json: JsonElement?,
                             type: Type?,
                             context: JsonDeserializationContext?): NrCellIdentity?
        = json?.let { CellIdentity(it as JsonObject) }

    override fun serialize(src: NrCellIdentity?,
                           type: Type?,
                           context: JsonSerializationContext?): JsonElement?
        = src?.let { JsonObject().apply {
            addProperty(nrArfcnField, it.nrArfcn)
            addProperty(pciField, it.pci)
        } }

    class CellIdentity(json: JsonObject): NrCellIdentity {

        /**
         * Absent keys read as Int.MAX_VALUE, so serializing such an object writes the sentinel
         * explicitly.
         */
        override val nrArfcn: Int by lazy { json[nrArfcnField]?.asInt ?: Int.MAX_VALUE }
        override val pci: Int by lazy { json[pciField]?.asInt ?: Int.MAX_VALUE }
    }
}
