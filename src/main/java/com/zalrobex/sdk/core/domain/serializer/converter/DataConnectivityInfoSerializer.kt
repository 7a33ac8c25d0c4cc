/*
 * Converts DataConnectivity to a JSON object with an integer transport id and a nested
 * capabilities object. The nested part goes to a Gson built lazily by GsonFactory from a list
 * holding the Capabilities class. Write and read both use that same declared type, so the two
 * sides agree on its shape.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ConnectionTransport
import com.zalrobex.weplansdk.DataConnectivity
import com.zalrobex.weplansdk.GsonFactory
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class DataConnectivityInfoSerializer: ItemSerializer<DataConnectivity> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DataConnectivity? {
        return json?.let { JsonConnectivityInfo(it as JsonObject) }
    }

    override fun serialize(src: DataConnectivity?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null
        val result = JsonObject()
        result.addProperty("transport", src.transport.id)
        // Passing the interface type makes Gson serialize by the declared type, not by the runtime
        // class of src.capabilities.
        result.add("capabilities", gson.value.toJsonTree(src.capabilities, DataConnectivity.Capabilities::class.java))

        return result
    }

    private class JsonConnectivityInfo(json: JsonObject): DataConnectivity {
        /**
         * A missing transport key yields ConnectionTransport.Unknown, while a present id is mapped
         * through ConnectionTransport.from.
         */
        override val transport: ConnectionTransport = json["transport"]?.asInt?.let { ConnectionTransport.from(it) } ?: ConnectionTransport.Unknown
        /**
         * Without a capabilities key, the shared Capabilities.Default instance is used instead of
         * parsing.
         */
        override val capabilities: DataConnectivity.Capabilities = if (json.has("capabilities")) {
            gson.value.fromJson(json["capabilities"], DataConnectivity.Capabilities::class.java) as DataConnectivity.Capabilities
        } else DataConnectivity.Capabilities.Default
    }

    companion object {
        private val gson = lazy {
            GsonFactory.create(listOf(DataConnectivity.Capabilities::class.java))
        }
    }
}
