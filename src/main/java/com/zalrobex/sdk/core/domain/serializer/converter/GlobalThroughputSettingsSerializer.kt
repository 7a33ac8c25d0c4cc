/*
 * Converts ThroughputSettings to and from a flat JSON object with Gson. serialize reads each
 * property off the source and writes it under its own key. deserialize wraps the incoming object
 * in GlobalThroughputSettings, which reads the same keys back with a default for each key. The two
 * thresholds fall back to a shared minConsumption value that serialize never writes, so after one
 * round trip both thresholds are present explicitly. The element given to deserialize must be a
 * JsonObject, because it is cast without a check.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ThroughputSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class GlobalThroughputSettingsSerializer: ItemSerializer<ThroughputSettings> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ThroughputSettings {
        // The lazy thresholds capture this JsonObject, so the wrapper keeps a reference to it
        // until both thresholds have been read.
        return GlobalThroughputSettings(json as JsonObject)
    }

    override fun serialize(
        src: ThroughputSettings,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonObject().apply {
            addProperty(KEY_THRESHOLD_DOWNLOAD, src.thresholdDownloadBytes)
            addProperty(KEY_THRESHOLD_UPLOAD, src.thresholdUploadBytes)
            addProperty(KEY_MAX_EVENTS, src.maxInvalidEventsPerSession)
            addProperty(KEY_MAX_SNAPSHOTS, src.maxSnapshotsPerSession)
            addProperty(key_MIN_TOTAL_DOWNLOAD_BYTES, src.minTotaDownloadBytes)
            addProperty(key_MIN_TOTAL_UPLOAD_BYTES, src.minTotaUploadBytes)
        }
    }

    /**
     * Read-only view over a JsonObject. The two thresholds are parsed lazily on first access. The
     * other four values are parsed eagerly when the object is built, so a bad or missing value
     * there fails inside deserialize itself.
     */
    private class GlobalThroughputSettings(
        json: JsonObject
    ): ThroughputSettings {

        /**
         * Shared fallback for both thresholds. For example, {"minConsumption":500} with no
         * threshold keys yields 500 for download and for upload. With none of these keys present,
         * both thresholds are 0.
         */
        private val minConsumption by lazy {
            if (json.has(KEY_MIN_CONSUMPTION)) {
                json[KEY_MIN_CONSUMPTION].asLong
            } else {
                0L
            }
        }

        /**
         * An explicit threshold key wins over minConsumption, so
         * {"thresholdDownload":100,"minConsumption":500} gives 100 for download and 500 for
         * upload.
         */
        override val thresholdDownloadBytes: Long by lazy {
            if (json.has(KEY_THRESHOLD_DOWNLOAD)) {
                json[KEY_THRESHOLD_DOWNLOAD].asLong
            } else {
                minConsumption
            }

        }
        override val thresholdUploadBytes: Long by lazy {
            if (json.has(KEY_THRESHOLD_UPLOAD)) {
                json[KEY_THRESHOLD_UPLOAD].asLong
            } else {
                minConsumption
            }
        }

        /**
         * This read has no fallback. If the maxEvents key is missing, the lookup returns null and
         * construction fails, so the key is required in every input.
         */
        override val maxInvalidEventsPerSession: Int = json[KEY_MAX_EVENTS].asInt

        // Default to infinite when missing
        override val maxSnapshotsPerSession: Int =
            if (json.has(KEY_MAX_SNAPSHOTS)) {
                json[KEY_MAX_SNAPSHOTS].asInt
            } else {
                Int.MAX_VALUE
            }
        /**
         * A missing total falls back to 0. This differs from the shared minConsumption fallback
         * used by the thresholds.
         */
        override val minTotaDownloadBytes: Long =
            if (json.has(key_MIN_TOTAL_DOWNLOAD_BYTES)) {
                json[key_MIN_TOTAL_DOWNLOAD_BYTES].asLong
            } else {
                0L
            }

        override val minTotaUploadBytes: Long =
            if (json.has(key_MIN_TOTAL_UPLOAD_BYTES)) {
                json[key_MIN_TOTAL_UPLOAD_BYTES].asLong
            } else {
                0L
            }
    }

    companion object {
        private const val KEY_MIN_CONSUMPTION = "minConsumption"
        private const val KEY_THRESHOLD_DOWNLOAD = "thresholdDownload"
        private const val KEY_THRESHOLD_UPLOAD = "thresholdUpload"
        private const val KEY_MAX_EVENTS = "maxEvents"
        private const val KEY_MAX_SNAPSHOTS = "maxSnapshots"
        private const val key_MIN_TOTAL_DOWNLOAD_BYTES = "minTotalDownloadBytes"
        private const val key_MIN_TOTAL_UPLOAD_BYTES = "minTotalUploadBytes"
    }
}
