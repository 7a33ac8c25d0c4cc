/*
 * Converts VideoAnalysis values to and from Gson JSON trees. serialize writes the nested
 * videoInfo, each date as its millis value, the timing and counter fields, the end reason's value,
 * and the bitrate under the key estimatedBitrate. deserialize wraps the JsonObject in
 * JsonVideoAnalysis, which reads each key at construction. When a key is absent it falls back to
 * VideoAnalysis.default, VideoInfo.default or VideoEndReason.Unknown. One lazily built Gson in the
 * companion handles the nested VideoInfo in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.VideoAnalysis
import com.zalrobex.weplansdk.VideoEndReason
import com.zalrobex.weplansdk.VideoInfo
import java.lang.reflect.Type
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext

internal class VideoAnalysisSerializer: ItemSerializer<VideoAnalysis> {

    companion object {
        /**
         * The Gson is built on the first read of gson, and Kotlin's default synchronized lazy
         * builds it only once, even across threads.
         */
        private val adapterLazy: Lazy<Gson> = lazy { GsonFactory.create(listOf(VideoInfo::class.java)) }
        private val gson: Gson get() = adapterLazy.value
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): VideoAnalysis? {
        if (json == null) return null

        // An element that is not a JsonObject fails this cast with ClassCastException.
        return JsonVideoAnalysis(json as JsonObject)
    }

    override fun serialize(
        src: VideoAnalysis?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        if (src == null) return null

        return JsonObject().apply {
            // videoInfo is the only nested value, and JsonVideoAnalysis reads it back through the
            // same gson under the same key.
            v("videoInfo", gson.A(src.videoInfo, VideoInfo::class.java))
            // Only each date's millis is written, and JsonVideoAnalysis rebuilds the date from
            // that number with the WeplanDate constructor.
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
            // The end reason is mapped back with VideoEndReason.fromValue. A missing key gives
            // VideoEndReason.Unknown instead of a VideoAnalysis.default value.
            z("endReason", src.endReason.value)
            // The key differs from the property name, and JsonVideoAnalysis reads bitrate from
            // estimatedBitrate.
            z("estimatedBitrate", src.bitrate)
        }
    }

    /**
     * All fields are read in initializers, so any exception from reading a value surfaces during
     * deserialize rather than on later access.
     */
    class JsonVideoAnalysis(json: JsonObject) : VideoAnalysis {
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
        override val endReason: VideoEndReason = json.get("endReason")?.let { VideoEndReason.fromValue(it.i()) } ?: VideoEndReason.Unknown

        /**
         * This stays nullable so a missing key can be told apart from a stored value. In that case
         * the bitrate getter falls back to super.bitrate, which is evaluated on every read.
         */
        private val estimatedBitrate: Float? = json.get("estimatedBitrate")?.d()

        override val bitrate: Float
            get() = estimatedBitrate ?: super.bitrate
    }
}
