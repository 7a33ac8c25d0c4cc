/*
 * Converts a nullable KpiGenPolicyContract to and from JSON, passing null straight through in both
 * directions. Serialization always writes all three keys, taking the geo-reference flag from
 * applyGeoReferenceFilter().
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.weplansdk.KpiGenPolicyContract
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class KpiGenPolicySerializer: JsonSerializer<KpiGenPolicyContract?>,
    JsonDeserializer<KpiGenPolicyContract?> {

    /**
     * Values are parsed lazily. A missing enabled or granularity key does not make deserialize
     * fail; instead, the first read of that property fails. A missing georeferenceFilter key reads
     * as false.
     */
    private class KpiGenPolicy(json: JsonObject): KpiGenPolicyContract {

        override val isEnabled: Boolean by lazy { json[KEY_IS_ENABLED].asBoolean }
        override val granularityInMinutes: Int by lazy { json[KEY_GRANULARITY].asInt }

        private val georeferenceFilter: Boolean by lazy { json[KEY_GEO_REF_FILTER]?.asBoolean ?: false }

        override fun applyGeoReferenceFilter(): Boolean = georeferenceFilter
    }

    override fun serialize(
        src: KpiGenPolicyContract?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let { policy ->
            JsonObject().apply {
                addProperty(KEY_IS_ENABLED, policy.isEnabled)
                addProperty(KEY_GRANULARITY, policy.granularityInMinutes)
                addProperty(KEY_GEO_REF_FILTER, policy.applyGeoReferenceFilter())
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): KpiGenPolicyContract? {
        // The element is cast to JsonObject without a check, so a non-null element of any other
        // JSON type fails here.
        return json?.let { KpiGenPolicy(json as JsonObject) }
    }

    private companion object {
        const val KEY_IS_ENABLED = "enabled"
        const val KEY_GRANULARITY = "granularity"
        const val KEY_GEO_REF_FILTER = "georeferenceFilter"
    }

}
