/*
 * Converts DataConnectivity.Capabilities to JSON holding two bandwidth integers and
 * capabilityList, a plain array of capability ids. On write each capability is flattened to its
 * id, and on read it is rebuilt with Capability.from. Only the id survives a round trip. A private
 * Gson, created once with serializeNulls, handles the integer list in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.google.gson.reflect.TypeToken
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.Capability
import com.zalrobex.weplansdk.DataConnectivity
import java.lang.reflect.Type
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class DataConnectivityCapabilitiesSerializer: ItemSerializer<DataConnectivity.Capabilities> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataConnectivity.Capabilities? {
        return json?.let { JsonCapabilities(it as JsonObject) }
    }

    override fun serialize(
        src: DataConnectivity.Capabilities?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("linkDownstreamBandwidth", src.linkDownstreamBandwidth)
        result.addProperty("linkUpstreamBandwidth", src.linkUpstreamBandwidth)
        // For example, capabilities whose ids are 1 and 2 are written as [1,2].
        result.add("capabilityList", gson.value.toJsonTree(src.capabilities.map { it.id }, capabilityListType))

        return result
    }

    /**
     * Fields are parsed eagerly at construction, so a value that is not an integer fails during
     * deserialize itself.
     */
    private class JsonCapabilities(json: JsonObject): DataConnectivity.Capabilities {
        override val linkDownstreamBandwidth: Int =
            json["linkDownstreamBandwidth"]?.asInt ?: DataConnectivity.Capabilities.Default.linkDownstreamBandwidth
        override val linkUpstreamBandwidth: Int =
            json["linkUpstreamBandwidth"]?.asInt ?: DataConnectivity.Capabilities.Default.linkUpstreamBandwidth
        /**
         * A missing capabilityList gives an empty list, and missing bandwidths fall back to the
         * Capabilities.Default values.
         */
        override val capabilities: List<Capability> = if (json.has("capabilityList")) (gson
            .value
            .fromJson(json.getAsJsonArray("capabilityList"), capabilityListType) as List<Int>)
            .map { Capability.from(it) } else listOf()
    }

    companion object {
        private val gson = lazy { GsonBuilder().serializeNulls().create() }
        private val capabilityListType = object: TypeToken<List<Int>>(){}.type
    }
}
