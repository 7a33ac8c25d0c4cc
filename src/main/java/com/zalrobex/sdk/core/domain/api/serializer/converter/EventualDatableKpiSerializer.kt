/*
 * Builds the JSON for an EventualKpi: the base timestamp, timezone and uuid object from
 * DatableKpiSerializer, plus cell, location, Wi-Fi, connection, screen, mobility, call and several
 * status objects. Each output key can be renamed through the constructor. Three flags drop the
 * primary cell, the location or the screen status, and GlobalThroughputSyncableSerializer uses all
 * three. Nested objects go through one lazily built Gson shared by every instance.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.Cell2
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSignalStrength
import com.zalrobex.weplansdk.DataConnectivity
import com.zalrobex.weplansdk.DatableKpi
import com.zalrobex.weplansdk.DeviceData
import com.zalrobex.weplansdk.EventualKpi
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.Location2
import com.zalrobex.weplansdk.ProcessStatus
import com.zalrobex.weplansdk.ServiceState
import com.zalrobex.weplansdk.WifiData2
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.Lazy

/**
 * Key parameters only rename properties; the include flags decide whether a section is written at
 * all.
 */
class EventualDatableKpiSerializer(
    private val locationKey: String = "location",
    private val cellKey: String = "cellData",
    private val secondaryCellsKey: String = "secondaryCellDataList",
    private val wifiKey: String = "wifiData",
    private val connectionKey: String = "connectionType",
    private val screenKey: String = "screenStatus",
    private val mobilityKey: String = "mobility",
    private val callStatusKey: String = "callStatus",
    private val dataConnectivityKey: String = "dataConnectivity",
    private val deviceKey: String = "device",
    private val serviceStateKey: String = "serviceState",
    private val processStatusKey: String = "processInfo",
    private val includeCells: Boolean = true,
    private val includeLocation: Boolean = true,
    private val includeScreen: Boolean = true,
) : JsonSerializer<EventualKpi> {

    companion object {
        private val datableSerializer: JsonSerializer<DatableKpi> = DatableKpiSerializer()
        private val secondaryCellsType: Type = object : TypeToken<List<Cell2<CellIdentity, CellSignalStrength>>>() {}.type

        /**
         * The Gson is built from the classes of every nested value this serializer writes, and all
         * instances share it whatever their keys or flags.
         */
        private val typeClasses: Lazy<Gson> = lazy {
            GsonFactory.create(
                listOf(
                    Location2::class.java,
                    Cell2::class.java,
                    WifiData2::class.java,
                    DataConnectivity::class.java,
                    DeviceData::class.java,
                    ServiceState::class.java,
                    ProcessStatus::class.java
                )
            )
        }
        private val adapter: Gson by typeClasses
    }

    override fun serialize(src: EventualKpi?, type: Type?, context: JsonSerializationContext?): JsonElement? {
        return src?.let { kpi ->
            val jsonObject = datableSerializer.serialize(kpi, type, context) as JsonObject
            with(kpi) {
                this.cells?.also { cells ->
                    if (includeCells) {
                        jsonObject.add(cellKey, adapter.toJsonTree(cells.cell, Cell2::class.java))
                    }
                    cells.secondaryCells.takeIf { it.isNotEmpty() }?.also { secondaryCells ->
                        jsonObject.add(secondaryCellsKey, adapter.toJsonTree(secondaryCells, secondaryCellsType))
                    }
                }
                if (includeLocation) {
                    this.location?.also { location ->
                        jsonObject.add(locationKey, adapter.toJsonTree(location, Location2::class.java))
                    }
                }
                this.wifi?.also {
                    jsonObject.add(wifiKey, adapter.toJsonTree(it, WifiData2::class.java))
                }
                // connection, mobility and callStatus are written on every call, with no null or
                // empty check.
                jsonObject.addProperty(connectionKey, this.connection.type)
                // With includeScreen false, takeIf yields null and the safe call skips the screen
                // status.
                jsonObject.takeIf { includeScreen }?.addProperty(screenKey, this.screen.value)
                jsonObject.addProperty(mobilityKey, this.mobility.value)
                jsonObject.addProperty(callStatusKey, this.callStatus.value)
                // The four status objects are left out when isEmpty reports no content, so the
                // receiver sees either a filled object or no key.
                this.dataConnectivity.takeIf { !it.isEmpty }?.also {
                    jsonObject.add(dataConnectivityKey, adapter.toJsonTree(it, DataConnectivity::class.java))
                }
                this.device.takeIf { !it.isEmpty }?.also {
                    jsonObject.add(deviceKey, adapter.toJsonTree(it, DeviceData::class.java))
                }
                this.serviceState.takeIf { !it.isEmpty }?.also {
                    jsonObject.add(serviceStateKey, adapter.toJsonTree(it, ServiceState::class.java))
                }
                this.processStatus.takeIf { !it.isEmpty }?.also {
                    jsonObject.add(processStatusKey, adapter.toJsonTree(it, ProcessStatus::class.java))
                }

            }

            jsonObject
        }
    }
}
