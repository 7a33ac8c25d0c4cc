/*
 * Serializes an AppStats record into a JsonObject, or returns null when it is null. The base comes
 * from a DatableKpiSerializer configured with "timestampStart" and "timezone", and this code pairs
 * it with "timestampEnd". Scalar app fields are written directly, and enums are written through
 * their value(). The optional "data" and "usage" parts go through a private Gson in which the two
 * nested serializers are registered, so toJsonTree on those parts reaches AppStatsDataSerializer
 * and AppStatsUsageSerializer. Both nested serializers leave out nullable fields rather than
 * writing JSON null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppStats
import com.zalrobex.weplansdk.AppStats.AppStatsData
import com.zalrobex.weplansdk.AppStats.AppStatsUsage
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AppStatsSyncableSerializer: JsonSerializer<AppStats> {

    companion object {
        private val kpiSerializer = DatableKpiSerializer("timestampStart", "timezone")

        /**
         * The builder turns on serializeNulls and maps AppStatsData and AppStatsUsage to the
         * nested serializers below. It is built once, on first access.
         */
        private val serializerLazy = lazy {
            GsonBuilder()
                .serializeNulls()
                .registerTypeAdapter(AppStatsData::class.java, AppStatsDataSerializer())
                .registerTypeAdapter(AppStatsUsage::class.java, AppStatsUsageSerializer())
                .create()
        }

        private val serializer: Gson
            get() = serializerLazy.value
    }

    override fun serialize(appStats: AppStats?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return appStats?.let {
            val jsonObject = kpiSerializer.serialize(it, typeOfSrc, context) as JsonObject

            with(jsonObject) {
                // The end date is written as its millis value, not as a formatted date.
                addProperty("timestampEnd", it.endDate().millis)
                addProperty("aggregation", it.aggregation().value())
                addProperty("type", it.type().value())
                addProperty("appUid", it.appUid())
                addProperty("appName", it.appName())
                addProperty("appPackage", it.appPackage())
                addProperty("appInstallType", it.appInstallType().value())

                // The lookup uses the runtime class of data, and the "data" key is omitted when
                // data() is null.
                it.data()?.let { data ->
                    val dataObject = serializer.toJsonTree(data, data::class.java)
                    add("data", dataObject)
                }

                // As with data, "usage" is absent rather than null when usage() returns null.
                it.usage()?.let { usage ->
                    val usageObject = serializer.toJsonTree(usage, usage::class.java)
                    add("usage", usageObject)
                }
            }

            jsonObject
        }
    }

    /**
     * Builds a flat object of connection, state, byte counts and packet counts. Connection and
     * state are written through value().
     */
    class AppStatsDataSerializer: JsonSerializer<AppStatsData> {
        override fun serialize(data: AppStatsData?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return data?.let {
                val dataObject = JsonObject()
                with(dataObject) {
                    addProperty("connection", it.connection().value())
                    // Roaming and metered are nullable, so an unknown value drops the key instead
                    // of writing false. For example, isRoaming() null with isMetered() true yields
                    // only "isMetered": true.
                    it.isRoaming()?.let { isRoaming ->
                        addProperty("isRoaming", isRoaming)
                    }
                    it.isMetered()?.let { isMetered ->
                        addProperty("isMetered", isMetered)
                    }
                    addProperty("state", it.state().value())
                    addProperty("bytesIn", it.bytesIn())
                    addProperty("bytesOut", it.bytesOut())
                    addProperty("packetsIn", it.packetsIn())
                    addProperty("packetsOut", it.packetsOut())
                }
                dataObject
            }
        }
    }

    /**
     * Foreground time and last-used time are always written. The launch count and the three
     * service and visibility fields appear only when non-null.
     */
    class AppStatsUsageSerializer: JsonSerializer<AppStatsUsage> {
        override fun serialize(usage: AppStatsUsage?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
            return usage?.let {
                val usageObject = JsonObject()

                with(usageObject) {
                    addProperty("timeForeground", it.timeForeground())
                    // The launch count is converted to Int before it is written.
                    it.launches()?.let { launches ->
                        addProperty("launches", launches.toInt())
                    }
                    // lastTimeUsed is not null-checked here and is written as millis.
                    addProperty("lastTimeUsed", it.lastTimeUsed().millis)
                    it.timeVisible()?.let { timeVisible ->
                        addProperty("timeVisible", timeVisible.toLong())
                    }
                    // Both foreground-service durations are converted to Long.
                    it.timeForegroundService()?.let { timeForegroundService ->
                        addProperty("timeForegroundService", timeForegroundService.toLong())
                    }
                    it.lastTimeForegroundService()?.let { lastTimeForegroundService ->
                        addProperty("lastTimeForegroundService", lastTimeForegroundService.millis)
                    }
                }

                usageObject
            }
        }
    }
}
