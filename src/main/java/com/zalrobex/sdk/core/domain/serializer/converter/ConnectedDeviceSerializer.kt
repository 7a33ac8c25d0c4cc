/*
 * Converts NetworkDevice values to and from a JSON object with the string keys ip and mac. Writing
 * reads both getters straight away. Reading wraps the incoming object in a private adapter that
 * looks up each key only when its getter is first called.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.NetworkDevice
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

class ConnectedDeviceSerializer: ItemSerializer<NetworkDevice> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): NetworkDevice? {
        // The element must be a JSON object, or the cast fails.
        return json?.let { JsonConnectedDevice(it as JsonObject) }
    }

    override fun serialize(src: NetworkDevice?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null

        val result = JsonObject()
        result.addProperty("ip", src.getIp())
        result.addProperty("mac", src.getMac())

        return result
    }

    private class JsonConnectedDevice(json: JsonObject): NetworkDevice {

        /**
         * Because the lookup is lazy, a missing or non-string ip fails on the first getIp call,
         * not during deserialize.
         */
        private val rawIp by lazy { json["ip"].asString }
        private val rawMac by lazy { json["mac"].asString }

        override fun getIp(): String = rawIp

        override fun getMac(): String = rawMac

    }
}
