/*
 * Converts NrInfo to and from a flat Gson object that holds three booleans: nrAvailable,
 * enDcAvailable and dcNrRestricted. Serializing always writes all three keys. Reading wraps the
 * object in JsonNrInfo.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NrInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class NrInfoSerializer
    : ItemSerializer<NrInfo> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): NrInfo? {
        // A null element gives null; any other element must be a JsonObject.
        return json?.let { JsonNrInfo(it as JsonObject) }
    }

    override fun serialize(
        src: NrInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("nrAvailable", it.nrAvailable)
                addProperty("enDcAvailable", it.enDcAvailable)
                addProperty("dcNrRestricted", it.dcNrRestricted)
            }
        }
    }

    // All three flags are parsed eagerly at construction, and each missing key takes the matching
    // NrInfo.Defaults value, so an empty object gives an NrInfo made entirely of defaults.
    class JsonNrInfo(json: JsonObject) : NrInfo {
        override val nrAvailable: Boolean =
            json["nrAvailable"]?.asBoolean ?: NrInfo.Defaults.nrAvailable
        override val enDcAvailable: Boolean =
            json["enDcAvailable"]?.asBoolean ?: NrInfo.Defaults.enDcAvailable
        override val dcNrRestricted: Boolean =
            json["dcNrRestricted"]?.asBoolean ?: NrInfo.Defaults.dcNrRestricted
    }
}
