/*
 * Converts NetworkSettings to and from a two-property JsonObject holding "timeout" and
 * "minSendTime". On deserialize, the object is wrapped in a private class that parses each value
 * lazily, on the first call to its getter.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NetworkSettings
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

internal class NetworkDevicesSettingsSerializer : ItemSerializer<NetworkSettings> {

    override fun serialize(
        src: NetworkSettings?,
        type: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        val item = src ?: return null
        return JsonObject().apply {
            addProperty("timeout", item.getTimeout())
            // The delay is stored under "minSendTime". The private class reads the same key back
            // into getDelay.
            addProperty("minSendTime", item.getDelay())
        }
    }

    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext?
    ): NetworkSettings? {
        return NetworkDevicesSettings((json ?: return null) as JsonObject)
    }

    private class NetworkDevicesSettings(json: JsonObject) : NetworkSettings {
        /**
         * There is no default here. If the key is missing, the failure surfaces on the first
         * getTimeout call, not inside deserialize. After the first read, the parsed value is
         * cached.
         */
        private val timeoutLazy: Lazy<Int> =
            lazy { json.get("timeout").asInt }

        private val delayLazy: Lazy<Long> =
            lazy { json.get("minSendTime").asLong }

        override fun getDelay(): Long {
            return delayLazy.value
        }

        override fun getTimeout(): Int {
            return timeoutLazy.value
        }

        override fun toJsonString(): String {
            return super.toJsonString()
        }

    }
}
