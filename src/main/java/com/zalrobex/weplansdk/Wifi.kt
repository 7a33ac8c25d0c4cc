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
