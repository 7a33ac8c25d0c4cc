/*
 * Turns a CellDataSyncable into one flat JSON object for syncing. It starts from the timestamp,
 * timezone and uuid object made by DatableKpiSerializer, then adds the cell, network, connection,
 * usage and call fields, and adds Wi-Fi fields only when the connection is Wi-Fi. Nested values
 * such as cell identity, signal strength, location and secondary cells become JSON trees through
 * one Gson that every instance shares and that is built on first use. Fields that are null, empty,
 * non-positive or equal to the default range are left out.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.Cell2
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellDataSyncable
import com.zalrobex.weplansdk.CellDbmRangeLimits
import com.zalrobex.weplansdk.CellIdentity
import com.zalrobex.weplansdk.CellSignalStrength
import com.zalrobex.weplansdk.DatableKpi
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.IpRangeProvider
import com.zalrobex.weplansdk.Location2
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.Lazy

class CellDataSyncableSerializer : JsonSerializer<CellDataSyncable> {

    companion object {
        private val datableSerializer: JsonSerializer<DatableKpi> = DatableKpiSerializer()
        /**
         * Keeps the generic element types so Gson can walk the secondary cell list; a plain List
         * class would lose them to erasure.
         */
        private val secondaryCellsType: Type = object : TypeToken<List<Cell2<CellIdentity, CellSignalStrength>>>() {}.type

        /**
         * GsonFactory receives Location2, Cell2, and the identity and signal classes of each radio
         * technology, which are the types later passed to toJsonTree.
         */
        private val typeClasses: Lazy<Gson> = lazy {
            GsonFactory.create(
                listOf(
                    Location2::class.java,
                    CellConnectionInfo.NR.classes.identityClass(),
                    CellConnectionInfo.NR.classes.signalClass(),
                    CellConnectionInfo.LTE.classes.identityClass(),
                    CellConnectionInfo.LTE.classes.signalClass(),
                    CellConnectionInfo.WCDMA.classes.identityClass(),
                    CellConnectionInfo.WCDMA.classes.signalClass(),
                    CellConnectionInfo.GSM.classes.identityClass(),
                    CellConnectionInfo.GSM.classes.signalClass(),
                    CellConnectionInfo.CDMA.classes.identityClass(),
                    CellConnectionInfo.CDMA.classes.signalClass(),
                    Cell2::class.java
                )
            )
        }

        /**
         * Delegating to the Lazy defers building the Gson until the first nested tree is needed.
         */
        private val adapter: Gson by typeClasses
    }

    /**
     * An id of zero or below counts as no known provider.
     */
    private fun IpRangeProvider.hasWifiProvider(): Boolean {
        return this.wifiProviderId > 0
    }

    /**
     * True only when both ends differ from the default limits; with a default of, say, -120..-40,
     * the range -120..-60 returns false because its first end matches, so it is not sent.
     */
    private fun IntRange.isNotDefaultRange(): Boolean {
        val defaultRange = CellDbmRangeLimits.getDefault()
        return this.first != defaultRange.first && this.last != defaultRange.last
    }

    override fun serialize(src: CellDataSyncable?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        src ?: return null
        // DatableKpiSerializer returns a JsonObject for any non-null input, so this cast holds
        // after the null check above.
        val jsonObject = datableSerializer.serialize(src, typeOfSrc, context) as JsonObject

        val cell = src.cellData
        val connectionInfo = cell.connectionInfo

        jsonObject.addProperty("cellId", cell.cellId)

        // A timestamp of 0 or below leaves cellTimestamp out.
        cell.timestamp.millis.takeIf { it > 0 }?.let { jsonObject.addProperty("cellTimestamp", it) }

        jsonObject.addProperty("type", connectionInfo.type)
        jsonObject.addProperty("networkType", src.network.type)
        jsonObject.addProperty("coverageType", src.network.coverage.type)
        jsonObject.addProperty("connectionType", src.connection.type)
        jsonObject.addProperty("granularity", src.granularityInMinutes)
        jsonObject.addProperty("duration", src.duration)
        jsonObject.addProperty("bytesIn", src.bytesIn)
        jsonObject.addProperty("bytesOut", src.bytesOut)
        jsonObject.addProperty("firstTimestamp", src.creationDate.millis)
        jsonObject.addProperty("reconnectionCounter", src.reconnectionCounter)
        jsonObject.addProperty("dataRoaming", src.dataRoaming.value)
        jsonObject.addProperty("appForegroundDuration", src.appForegroundDuration)
        jsonObject.addProperty("appLaunches", src.appLaunches)
        jsonObject.addProperty("idleStateLightDuration", src.idleStateLightDuration)
        jsonObject.addProperty("idleStateDeepDuration", src.idleStateDeepDuration)

        // Wi-Fi details are sent only when wifiData exists and the connection is Wi-Fi; on any
        // other connection none of these keys appear, even if wifiData is set.
        src.wifiData?.takeIf { src.connection.isWifi }
            ?.let { wd ->
                wd.rssi?.also { rssi -> jsonObject.addProperty("wifiRssi", rssi) }
                wd.frequency?.also { f -> jsonObject.addProperty("wifiFrequency", f) }

                // ipId is written whenever this block runs, including ids that are not a known
                // provider.
                jsonObject.addProperty("ipId", wd.wifiProviderId)

                // With wifiProviderId 7, the name and ipRange are sent; with 0, the provider is
                // reported as "Unknown" and ipRange is omitted.
                if (wd.hasWifiProvider()) {
                    jsonObject.addProperty("wifiProvider", wd.wifiProviderName)
                    jsonObject.add("ipRange", wd.ipRange)
                } else {
                    jsonObject.addProperty("wifiProvider", "Unknown")
                }
            }


        // The RSSI range is sent as a start/end object only on Wi-Fi and only when it passes
        // isNotDefaultRange.
        src.wifiRssiRange?.takeIf { src.connection.isWifi }
            ?.takeIf { it.isNotDefaultRange() }
            ?.also { rir ->
                val jo = JsonObject()
                jo.addProperty("start", rir.first)
                jo.addProperty("end", rir.last)
                jsonObject.add("wifiRssiRange", jo)
            }

        src.wifiPerformance?.takeIf { src.connection.isWifi }
            ?.also { wp ->
                val jo = JsonObject()
                jo.addProperty("txBad", wp.txBad)
                jo.addProperty("txRetries", wp.txRetries)
                jo.addProperty("txSuccess", wp.txSuccess)
                jo.addProperty("rxSuccess", wp.rxSuccess)
                jsonObject.add("wifiPerformance", jo)
            }

        // The cell dBm range is not nullable here and, unlike the Wi-Fi range, is checked for
        // every connection type.
        src.cellDbmRange
            .takeIf { it.isNotDefaultRange() }
            ?.also { range ->
                val jo = JsonObject()
                jo.addProperty("start", range.first)
                jo.addProperty("end", range.last)
                jsonObject.add("cellDbmRange", jo)
            }

        // Identity and signal are serialized with the concrete classes that the connection type
        // names, so technology-specific fields are kept; an UNKNOWN connection skips both.
        cell.takeIf { connectionInfo != CellConnectionInfo.UNKNOWN }
            ?.also {
                it.identity?.also { identity ->
                    jsonObject.add("identity", adapter.toJsonTree(identity, connectionInfo.classes.identityClass()))
                }

                it.signalStrength?.also { signalStrength ->
                    jsonObject.add("signalStrength", adapter.toJsonTree(signalStrength, connectionInfo.classes.signalClass()))
                }
            }

        cell.location?.also { userLocation ->
            jsonObject.add("userLocation", adapter.toJsonTree(userLocation, Location2::class.java))
        }

        jsonObject.addProperty("callStatus", src.callStatus.value)
        jsonObject.addProperty("callType", src.callType.value)
        jsonObject.addProperty("nrState", src.nrState.value)

        // The secondary cell's type goes in secondaryType, and the whole secondary object is
        // serialized with its own signalClass as the declared type.
        cell.secondary?.also {
            jsonObject.addProperty("secondaryType", it.info.type)
            jsonObject.add("secondarySignalStrength", adapter.toJsonTree(it, it.signalClass))
        }

        jsonObject.addProperty("carrierAggregation", src.carrierAggregation)
        jsonObject.addProperty("channel", src.channel)
        jsonObject.addProperty("duplexMode", src.duplexMode.value)

        // An empty secondary list leaves the key out instead of sending an empty array.
        src.secondaryCellList.takeIf { it.isNotEmpty() }?.also { secondaries ->
            jsonObject.add("secondaryCellDataList", adapter.toJsonTree(secondaries, secondaryCellsType))
        }

        return jsonObject
    }
}
