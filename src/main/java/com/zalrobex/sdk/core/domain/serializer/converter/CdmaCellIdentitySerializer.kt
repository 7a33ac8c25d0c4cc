/*
 * Converts a CDMA cell identity to and from JSON, using Int.MAX_VALUE to mark an unknown numeric
 * field. When the base station id equals that marker, the serializer writes an empty object. The
 * nested reader turns every missing key back into Int.MAX_VALUE, or into null for the operator
 * names, so an unknown identity survives a round trip.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CdmaCellIdentitySerializer: ItemSerializer<com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellIdentity> {
    override fun serialize(src: com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellIdentity, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonObject().apply {
            // Identity fields are only written when the base station id is known
            if (src.basestationId < Int.MAX_VALUE) {
                addProperty("basestationId", src.basestationId)
                addProperty("latitude", src.latitude)
                addProperty("longitude", src.longitude)
                addProperty("networkId", src.networkId)
                addProperty("systemId", src.systemId)
                // Operator names are added only when non-null, and a missing name reads back as
                // null.
                src.operatorNameShort?.let { addProperty("operatorNameShort", it) }
                src.operatorNameLong?.let { addProperty("operatorNameLong", it) }
            }
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellIdentity {
        return CdmaCellIdentity(json as JsonObject)
    }

    class CdmaCellIdentity(jsonObject: JsonObject) : com.zalrobex.sdk.core.domain.serializer.converter.CdmaCellIdentity {
        /**
         * Each field checks has() before get(), so an absent key takes the default instead of
         * throwing.
         */
        override val basestationId: Int = if (jsonObject.has("basestationId")) jsonObject.get("basestationId").asInt else Int.MAX_VALUE
        override val latitude: Int = if (jsonObject.has("latitude")) jsonObject.get("latitude").asInt else Int.MAX_VALUE
        override val longitude: Int = if (jsonObject.has("longitude")) jsonObject.get("longitude").asInt else Int.MAX_VALUE
        override val networkId: Int = if (jsonObject.has("networkId")) jsonObject.get("networkId").asInt else Int.MAX_VALUE
        override val systemId: Int = if (jsonObject.has("systemId")) jsonObject.get("systemId").asInt else Int.MAX_VALUE
        override val operatorNameShort: String? = if (jsonObject.has("operatorNameShort")) jsonObject.get("operatorNameShort").asString else null
        override val operatorNameLong: String? = if (jsonObject.has("operatorNameLong")) jsonObject.get("operatorNameLong").asString else null
    }
}
