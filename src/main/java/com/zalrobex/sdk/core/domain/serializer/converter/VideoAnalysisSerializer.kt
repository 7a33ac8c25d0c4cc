package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.VideoAnalysis
import com.zalrobex.weplansdk.VideoEndReason
import com.zalrobex.weplansdk.VideoInfo
import java.lang.reflect.Type
import ug.e_2
import ug.i_2
import ug.k_2
import ug.m_2
import ug.o_2

internal class VideoAnalysisSerializer: ItemSerializer<VideoAnalysis> {

    companion object {
        /**
         * Built on first use, then shared by every serializer instance and by JsonVideoAnalysis.
         */
        private val adapterLazy: Lazy<e_2> = lazy { GsonFactory.create(listOf(VideoInfo::class.java)) }
        private val gson: e_2 get() = adapterLazy.value
    }

    override fun deserialize(
        json: k_2?,
        typeOfT: Type?,
        context: i_2?
    ): VideoAnalysis? {
        if (json == null) return null

        // An element that is not an m_2 fails this cast with ClassCastException.
        return JsonVideoAnalysis(json as m_2)
    }

    override fun serialize(
        src: VideoAnalysis?,
        typeOfSrc: Type?,
        context: o_2?
    ): k_2? {
        if (src == null) return null

        // Keys here must match the ones JsonVideoAnalysis reads back. Dates are written as their
        // millis and endReason as its numeric value.
        return m_2().apply {
            v("videoInfo", gson.A(src.videoInfo, VideoInfo::class.java))
            z("datePlay", src.datePlay.millis)
            z("dateReady", src.dateReady.millis)
            z("dateEnd", src.dateEnd.millis)
            z("setupMillis", src.setupMillis)
            z("videoStartMillis", src.videoStartMillis)
            z("bufferingMillis", src.bufferingMillis)
            z("bufferingCounter", src.bufferingCounter)
            z("playingMillis", src.playingMillis)
            z("loadBytes", src.loadBytes)
            z("loadMillis", src.loadMillis)
            z("bufferEndMillis", src.bufferEndMillis)
            z("droppedFrames", src.droppedFrames)
            z("endReason", src.endReason.value)
            // bitrate is written under the key "estimatedBitrate", which is the key
            // JsonVideoAnalysis reads it from.
            z("estimatedBitrate", src.bitrate)
        }
    }

    /**
     * Every field is read once at construction. When a lookup yields null, the matching
     * VideoAnalysis.default value is used, so partial records still load.
     */
    class JsonVideoAnalysis(json: m_2) : VideoAnalysis {
        override val videoInfo: VideoInfo = json.get("videoInfo")?.let {
            gson.k(it, VideoInfo::class.java)
        } ?: VideoInfo.default

        override val datePlay: WeplanDate = json.get("datePlay")?.let { WeplanDate(it.o()) } ?: VideoAnalysis.default.datePlay
        override val dateReady: WeplanDate = json.get("dateReady")?.let { WeplanDate(it.o()) } ?: VideoAnalysis.default.dateReady
        override val dateEnd: WeplanDate = json.get("dateEnd")?.let { WeplanDate(it.o()) } ?: VideoAnalysis.default.dateEnd
        override val setupMillis: Long = json.get("setupMillis")?.o() ?: VideoAnalysis.default.setupMillis
        override val videoStartMillis: Long = json.get("videoStartMillis")?.o() ?: VideoAnalysis.default.videoStartMillis
        override val bufferingMillis: Long = json.get("bufferingMillis")?.o() ?: VideoAnalysis.default.bufferingMillis
        override val bufferingCounter: Int = json.get("bufferingCounter")?.i() ?: VideoAnalysis.default.bufferingCounter
        override val playingMillis: Long = json.get("playingMillis")?.o() ?: VideoAnalysis.default.playingMillis
        override val loadBytes: Long = json.get("loadBytes")?.o() ?: VideoAnalysis.default.loadBytes
        override val loadMillis: Long = json.get("loadMillis")?.o() ?: VideoAnalysis.default.loadMillis
        override val bufferEndMillis: Long = json.get("bufferEndMillis")?.o() ?: VideoAnalysis.default.bufferEndMillis
        override val droppedFrames: Int = json.get("droppedFrames")?.i() ?: VideoAnalysis.default.droppedFrames
        /**
         * This falls back to VideoEndReason.Unknown, not to the default instance's endReason.
         */
        override val endReason: VideoEndReason = json.get("endReason")?.let { VideoEndReason.fromValue(it.i()) } ?: VideoEndReason.Unknown

        /**
         * Kept nullable so that an absent value defers to the interface's own bitrate instead of a
         * fixed default.
         */
        private val estimatedBitrate: Float? = json.get("estimatedBitrate")?.d()

        override val bitrate: Float
            get() = estimatedBitrate ?: super.bitrate
    }
}
