package com.zalrobex.weplansdk

/**
 * One access point seen in a Wi-Fi scan.
 */
interface WifiScan {
    val ssid: String
    val bssid: String
    val rssi: Int
    val frequency: Int
    val elapsedTime: Long
    val channelWidth: ChannelWidth
    val centerFrequency: Int?
    val security: String
}

/**
 * The channel width of an access point (android.net.wifi.ScanResult codes), written by name.
 */
enum class ChannelWidth(val value: Int) {
    Unknown(-1),
    Width20MHz(0),
    Width40MHz(1),
    Width80MHz(2),
    Width160MHz(3),
    Width80MHzPlus(4);

    companion object {
        fun from(name: String): ChannelWidth = entries.firstOrNull { it.name == name } ?: Unknown
        fun from(value: Int): ChannelWidth = entries.firstOrNull { it.value == value } ?: Unknown
    }
}

/** Packet counts of the Wi-Fi connection. */
interface WifiPerformance {
    fun getTxSuccess(): Long
    fun getRxSuccess(): Long
    fun getTxRetries(): Long
    fun getTxBad(): Long
}

/** Average packet rates of the Wi-Fi connection. */
interface WifiAverageStats {
    fun getTxLostAvg(): Double
    fun getRxSuccessfulAvg(): Double
    fun getTxSuccessfulAvg(): Double
    fun getTxRetriedAvg(): Double
}

/** The Wi-Fi connection's performance; null parts were not measured. */
interface WifiDataPerformance {
    fun getConnectionStats(): WifiPerformance?
    fun getAverageStats(): WifiAverageStats?
}

/** The radio band of a Wi-Fi frequency (MHz), and the channel numbering of each band. */
enum class WifiBand(private val bandName: String, private val frequencies: IntRange, private val channelBase: Int) {
    Band2_4GHz("2.4GHz", 2400..2500, 2407),
    Band5GHz("5GHz", 4900..5899, 5000),
    Band6GHz("6GHz", 5925..7125, 5950),
    Unknown("unknown", IntRange.EMPTY, 0);

    fun getBandName(): String = bandName

    /** The channel of [frequency] in this band; -1 outside it. */
    fun channelOf(frequency: Int): Int = when {
        this == Unknown || frequency !in frequencies -> -1
        frequency == 2484 -> 14
        else -> (frequency - channelBase) / 5
    }

    companion object {
        fun from(frequency: Int): WifiBand = entries.firstOrNull { frequency in it.frequencies } ?: Unknown
    }
}

/** The Wi-Fi connection: the network, its radio and the provider of its public ip. */
interface WifiData2 : WifiDataPerformance {
    fun getSsid(): String
    fun getBssid(): String
    fun getDescription(): String
    fun getFrequency(): Int
    fun getRssi(): Int
    fun getLinkSpeed(): Int
    fun getWifiProviderId(): Int
    fun getWifiProviderName(): String
    fun getIpRangeStart(): String
    fun getIpRangeEnd(): String

    fun getBand(): WifiBand = WifiBand.from(getFrequency())

    fun getChannel(): Int = getBand().channelOf(getFrequency())

    /** Whether the provider of the public ip is known. */
    fun hasWifiProviderInfo(): Boolean = getWifiProviderId() > 0
}
