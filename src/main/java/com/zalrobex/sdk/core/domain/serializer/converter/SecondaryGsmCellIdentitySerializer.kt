/*
 * Converts GSM identities (bsic and arfcn) to JSON and back. Reading is lazy: each field is parsed
 * on first access, and a missing field becomes Int.MAX_VALUE.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsmIdentity
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryGsmCellIdentitySerializer : ItemSerializer<GsmIdentity> {
    override fun serialize(
        src: GsmIdentity?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("bsic", it.bsic)
                addProperty("arfcn", it.arfcn)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GsmIdentity? {

        if (json == null) return null

        // Non-object JSON fails this cast with an exception.
        return GsmCellIdentity(json = json as JsonObject)
    }

    /**
     * Keeps the JsonObject until both lazy properties have read from it. A malformed value
     * therefore throws on first access rather than during deserialize.
     */
    class GsmCellIdentity(json: JsonObject) : GsmIdentity {
        // Base station identity code
        override val bsic: Int by lazy { json.get("bsic")?.asInt ?: Int.MAX_VALUE }

        // Absolute channel number
        override val arfcn: Int by lazy { json.get("arfcn")?.asInt ?: Int.MAX_VALUE }

    }
}
