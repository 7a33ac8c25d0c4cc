/*
 * Serializes a ThroughputKpi by taking the JSON from an EventualDatableKpiSerializer that has the
 * primary cell, location and screen turned off. It then adds a readable cell, the throughput
 * settings, byte and duration totals, connection and network types, optional session stats and the
 * foreground app. A null source, or a null base element, yields null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.CellData
import com.zalrobex.weplansdk.EventualKpi
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.SessionStats
import com.zalrobex.weplansdk.ThroughputKpi
import com.zalrobex.weplansdk.ThroughputSettings
import com.zalrobex.weplansdk.getCellDataReadable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import kotlin.Lazy

class GlobalThroughputSyncableSerializer : JsonSerializer<ThroughputKpi> {

    companion object {
        /**
         * Because includeCells is off, the base has no cellData key, so the readable cell added
         * below under that name is the only one.
         */
        private val eventualSerializer: JsonSerializer<EventualKpi> = EventualDatableKpiSerializer(
            includeCells = false,
            includeLocation = false,
            includeScreen = false
        )

        private val typeClasses: Lazy<Gson> = lazy {
            GsonFactory.create(
                listOf(
                    CellData::class.java,
                    ThroughputSettings::class.java,
                    SessionStats::class.java
                )
            )
        }

        private val adapter: Gson by typeClasses
    }

    override fun serialize(src: ThroughputKpi?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let {
            eventualSerializer.serialize(src, type, context)?.let { baseJsonElement ->
                baseJsonElement as JsonObject
                it.cell?.also { cell ->
                    baseJsonElement.add("cellData", adapter.toJsonTree(cell.getCellDataReadable(src.location), CellData::class.java))
                }

                baseJsonElement.add("settings", adapter.toJsonTree(it.settings, ThroughputSettings::class.java))

                baseJsonElement.addProperty("bytes", it.totalBytes)
                baseJsonElement.addProperty("duration", it.duration)
                // type holds connectionType.value, next to the connectionType key that the base
                // already wrote from connection.type.
                baseJsonElement.addProperty("type", it.connectionType.value)
                baseJsonElement.addProperty("networkType", it.network.type)
                baseJsonElement.addProperty("coverageType", it.network.coverage.type)

                // sessionStats is optional and is omitted when null.
                it.sessionStats?.also { ss ->
                    baseJsonElement.add("sessionStats", adapter.toJsonTree(ss, SessionStats::class.java))
                }
                baseJsonElement.addProperty("foregroundApp", it.foregroundApp)
                baseJsonElement
            }
        }
    }
}
