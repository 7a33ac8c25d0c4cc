package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/**
 * A location fix as the SDK keeps it; the has* flags tell which optional values were measured.
 */
interface Location2 {
    val latitude: Double
    val longitude: Double
    val hasAltitude: Boolean
    val altitude: Double
    val hasSpeed: Boolean
    val speed: Float
    val hasAccuracy: Boolean
    val accuracy: Float
    val elapsedTime: Long
    val timestamp: WeplanDate
    val provider: String?
    val bearing: Float
    val hasBearing: Boolean
    val hasBearingAccuracy: Boolean
    val bearingAccuracy: Float
    val hasVerticalAccuracy: Boolean
    val verticalAccuracy: Float
    val isValid: Boolean
    val client: ClientType
}

/**
 * The location client that gave a fix.
 */
enum class ClientType(val value: String) {
    Google("gms"),
    Huawei("hms"),
    Unknown("unknown");

    companion object {
        fun fromValue(value: String): ClientType = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
