package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate
import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID
import kotlin.random.Random

/** The data of one KPI event. */
interface KpiData

/** A KPI event taken at one instant. */
interface DatableKpi : KpiData {
    val date: WeplanDate
}

/**
 * The id of one KPI event: its time in the high bits, so ids sort by time, and random low bits.
 */
object KpiUuidFactory {
    fun create(date: WeplanDate): String = UUID(date.millis, Random.nextLong()).toString()
}

/** Adds a property only when it has a value, so absent values leave their key out. */
object JsonPropertyUtils {
    fun add(jsonObject: JsonObject, key: String, value: Number?) {
        value?.let { jsonObject.addProperty(key, it) }
    }

    fun add(jsonObject: JsonObject, key: String, value: String?) {
        value?.let { jsonObject.addProperty(key, it) }
    }

    fun add(jsonObject: JsonObject, key: String, value: Boolean?) {
        value?.let { jsonObject.addProperty(key, it) }
    }
}

/** The SDK and account that sent an event ("sdk" block). */
interface ClientInfo {
    val sdkVersion: String
    val clientId: String
    val weplanAccountId: Int
}

/** When and in which sync an event was sent ("sync" block). */
interface SyncInfo {
    val syncDate: WeplanDate
    val syncId: String
}

/** The operators and connection at sync time ("network" block). */
interface NetworkInfo {
    val simOperator: String
    val networkOperator: String
    val connectionType: ConnectionType
}

/** The host app ("app" block). */
interface AppHostInfo {
    val appVersion: String
    val packageName: String
    val targetSdk: Int
    val grantedPermissions: List<String>
    val isDebug: Boolean
}

/** The device ("deviceInfo" block). */
interface DeviceInfo {
    val manufacturer: String
    val model: String
    val osVersion: String
    val osSdk: Int
}

/** One KPI event as sent: its data and the blocks that tell who sent it, when and from where. */
interface SyncEvent<out DATA : KpiData> : ClientInfo, SyncInfo, NetworkInfo, AppHostInfo, DeviceInfo {
    val data: DATA
}

/** The events of one KPI that wait to be sent. */
interface AggregatedInfo<DATA : KpiData> {
    /**
     * @param includeSent whether events already sent are given again
     */
    fun getEvents(includeSent: Boolean): List<SyncEvent<DATA>>
}

/** Body of 2.0/kpi/{kpi}: the events of one KPI. */
class DataEvent<T>(events: List<T>) {
    @Expose
    @SerializedName("events")
    val events: List<T> = events
}

/**
 * One KPI the SDK collects: its names on the server, its stream and its settings.
 */
interface KpiMetadata<SETTINGS, out DATA : KpiData> {
    /** The name of the KPI's v2 batch endpoint. */
    val batchName: String
    /** The name of the KPI's event-array endpoint. */
    val eventsName: String
    val firehoseStream: FirehoseStream
    val defaultSettings: SETTINGS
}

/** A KPI's name in one of the server's forms. */
class SerializedKpi(private val value: String) {
    fun asString(): String = value
}

object KpiSerializer {
    fun serialize(kpi: KpiMetadata<*, *>, method: SerializationMethod): SerializedKpi = SerializedKpi(
        when (method) {
            SerializationMethod.AsArrayEvents -> kpi.eventsName
            SerializationMethod.AsBatch, SerializationMethod.Unknown -> kpi.batchName
        }
    )
}

/** The generation of the mobile network an event was seen on. */
enum class NetworkType(val value: Int) {
    Unknown(0),
    Coverage2G(2),
    Coverage3G(3),
    Coverage4G(4),
    Coverage5G(5),
    Wifi(10);
}

/** An install, update or removal of an app seen between two market-share snapshots. */
interface MarketAppEvent {
    fun packageName(): String
    fun appState(): AppState
    fun connectionType(): ConnectionType
    fun networkType(): NetworkType
}

/** The market-share KPI: the apps installed at one time and what changed since the last one. */
interface MarketShare : KpiData {
    fun timestamp(): WeplanDate
    fun includeAppName(): Boolean
    fun appMarketShares(): List<AppMarketShare>
    fun marketAppEvents(): List<MarketAppEvent>
}

/** The network-devices KPI: the devices found on the Wi-Fi network at one time. */
interface NetworkDevices : DatableKpi {
    fun location(): Location2?
    fun wifiData(): WifiData2
    fun ip(): String
    fun devices(): List<NetworkDevice>
    fun settings(): NetworkSettings?
}

/** One app's use of each network: bytes, time in the foreground (millis) and launches. */
interface AppUsage2 {
    val appUid: Int
    val appPackage: String
    val appName: String
    val bytesInWifi: Long
    val bytesOutWifi: Long
    val timeUsageWifi: Long
    val launchesWifi: Int
    val bytesIn2G: Long
    val bytesOut2G: Long
    val timeUsage2G: Long
    val launches2G: Int
    val bytesIn3G: Long
    val bytesOut3G: Long
    val timeUsage3G: Long
    val launches3G: Int
    val bytesIn4G: Long
    val bytesOut4G: Long
    val timeUsage4G: Long
    val launches4G: Int
    val bytesInMobileUnknown: Long
    val bytesOutMobileUnknown: Long
    val timeUsageMobileUnknown: Long
    val launchesUsageMobileUnknown: Int
}

/** The video a video analysis plays: its uri and its picture's size and pixel aspect ratio. */
interface VideoInfo {
    val mediaUri: String
    val width: Int
    val height: Int
    val pixelWidthHeightRatio: Float

    companion object {
        /** An unknown video: no uri, no size, square pixels. */
        val default: VideoInfo = object : VideoInfo {
            override val mediaUri: String = ""
            override val width: Int = 0
            override val height: Int = 0
            override val pixelWidthHeightRatio: Float = 1f
        }
    }
}
