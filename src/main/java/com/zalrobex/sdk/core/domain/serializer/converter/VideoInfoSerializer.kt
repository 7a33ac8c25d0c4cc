package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.VideoInfo
import java.lang.reflect.Type
import ug.i_2
import ug.k_2
import ug.m_2
import ug.o_2

internal class VideoInfoSerializer: ItemSerializer<VideoInfo> {
    override fun deserialize(
        json: k_2?,
        typeOfT: Type?,
        context: i_2?
    ): VideoInfo? {
        if (json == null) return null

        // An element that is not an m_2 fails this cast with ClassCastException.
        return JsonVideoInfo(json as m_2)
    }

    override fun serialize(
        src: VideoInfo?,
        typeOfSrc: Type?,
        context: o_2?
    ): k_2? {
        if (src == null) return null

        // Keys must stay identical to the ones JsonVideoInfo reads, or the round trip silently
        // falls back to defaults.
        return m_2().apply {
            A("mediaUri", src.mediaUri)
            z("width", src.width)
            z("height", src.height)
            z("pixelWidthHeightRatio", src.pixelWidthHeightRatio)
        }
    }

    /**
     * Each field falls back to VideoInfo.default when its lookup yields null.
     */
    class JsonVideoInfo(json: m_2) : VideoInfo {
        override val mediaUri: String = json.get("mediaUri")?.p() ?: VideoInfo.default.mediaUri
        override val width: Int = json.get("width")?.i() ?: VideoInfo.default.width
        override val height: Int = json.get("height")?.i() ?: VideoInfo.default.height
        override val pixelWidthHeightRatio: Float = json.get("pixelWidthHeightRatio")?.d() ?: VideoInfo.default.pixelWidthHeightRatio
    }
}
