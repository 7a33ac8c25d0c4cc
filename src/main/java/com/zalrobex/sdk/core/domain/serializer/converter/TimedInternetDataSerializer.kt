package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.internet.model.InternetDataReadable
import com.zalrobex.weplansdk.TimedInternetData
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

@Deprecated("Not used")
class TimedInternetDataSerializer : JsonSerializer<TimedInternetData> {

    override fun serialize(
        src: TimedInternetData,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement? = (InternetDataReadable.Serializer().serialize(src, typeOfSrc, context) as JsonObject).apply {
        addProperty("duration", src.duration)
        // The wifi keys appear only when wifi is present.
        src.wifi?.run {
            addProperty("wifiSsid", ssid)
            addProperty("wifiProvider", remoteId)
        }
    }
}
