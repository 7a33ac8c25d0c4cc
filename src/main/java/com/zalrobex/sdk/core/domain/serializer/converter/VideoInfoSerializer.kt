/*
 * Converts VideoInfo to and from a flat JSON object with four keys: mediaUri, width, height and
 * pixelWidthHeightRatio. deserialize wraps the object in JsonVideoInfo, which copies each key at
 * construction and takes the matching VideoInfo.default value for any key that is absent.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.VideoInfo
import java.lang.reflect.Type
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

internal class VideoInfoSerializer: ItemSerializer<VideoInfo> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VideoInfo? {
        if (json == null) return null

        // An element that is not a JsonObject fails this cast with ClassCastException.
        return JsonVideoInfo(json as JsonObject)
    }

    override fun serialize(
        src: VideoInfo?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null

        return JsonObject().apply {
            addProperty("mediaUri", src.mediaUri)
            addProperty("width", src.width)
            addProperty("height", src.height)
            addProperty("pixelWidthHeightRatio", src.pixelWidthHeightRatio)
        }
    }

    /**
     * Only a missing key is defaulted. A key with a value of the wrong kind makes Gson's asInt or
     * asFloat throw; for example, width given as "wide" fails with NumberFormatException during
     * deserialize.
     */
    class JsonVideoInfo(json: JsonObject) : VideoInfo {
        override val mediaUri: String = json.get("mediaUri")?.asString ?: VideoInfo.default.mediaUri
        override val width: Int = json.get("width")?.asInt ?: VideoInfo.default.width
        override val height: Int = json.get("height")?.asInt ?: VideoInfo.default.height
        override val pixelWidthHeightRatio: Float = json.get("pixelWidthHeightRatio")?.asFloat ?: VideoInfo.default.pixelWidthHeightRatio
    }
}
