/*
 * Converts screen usage info to a JSON object holding the screen state value and the two elapsed
 * times. Conversion back goes through DeserializedScreenUsageInfo, which reads each field once at
 * construction. Null input gives null in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.ScreenUsageInfo
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ScreenUsageInfoSerializer : ItemSerializer<ScreenUsageInfo> {
    override fun serialize(
        src: ScreenUsageInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let {
            JsonObject().apply {
                addProperty("screenState", it.screenState.value)
                addProperty("screenOnElapsedTime", it.screenOnElapsedTime)
                addProperty("screenOffElapsedTime", it.screenOffElapsedTime)
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ScreenUsageInfo? {

        if (json == null) return null

        // Non-object JSON fails this cast with an exception.
        return DeserializedScreenUsageInfo(jsonObject = json as JsonObject)
    }

    class DeserializedScreenUsageInfo(jsonObject: JsonObject) : ScreenUsageInfo {
        /**
         * screenState is required. A missing key makes get return null and the conversion throw.
         */
        override val screenState: ScreenState =
            ScreenState.get(jsonObject.get("screenState").asInt)

        /**
         * Both elapsed times stay null when their key is absent, so older records without them
         * still load.
         */
        override val screenOnElapsedTime: Long? =
            if (jsonObject.has("screenOnElapsedTime"))
                jsonObject.get("screenOnElapsedTime").asLong
            else null

        override val screenOffElapsedTime: Long? =
            if (jsonObject.has("screenOffElapsedTime"))
                jsonObject.get("screenOffElapsedTime").asLong
            else null

    }
}
