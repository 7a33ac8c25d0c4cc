/*
 * Turns the platform's integer battery codes into enums, and defines the reading shapes that carry
 * them. Each enum stores its BatteryManager code in value. Its companion's fromValue scans the
 * entries for an equal code and falls back to a default entry instead of throwing, so any integer
 * yields a usable value. BatteryInfo and PowerInfo hold these enums beside the raw numbers.
 */
package com.zalrobex.weplansdk

import android.os.BatteryManager

/**
 * A battery reading; status, health and plug keep the platform's BatteryManager codes.
 */
interface BatteryInfo {
    val status: BatteryStatus
    val temperatureRaw: Int
    val percentage: Float
    val health: BatteryHealth
    val pluggedStatus: PluggedStatus
}

enum class BatteryStatus(val value: Int) {
    UNKNOWN(BatteryManager.BATTERY_STATUS_UNKNOWN),
    CHARGING(BatteryManager.BATTERY_STATUS_CHARGING),
    DISCHARGING(BatteryManager.BATTERY_STATUS_DISCHARGING),
    NOT_CHARGING(BatteryManager.BATTERY_STATUS_NOT_CHARGING),
    FULL(BatteryManager.BATTERY_STATUS_FULL);

    companion object {
        /**
         * A code that no entry matches, for instance -5, maps to UNKNOWN; the search is linear
         * over the five entries.
         */
        fun fromValue(value: Int): BatteryStatus = entries.firstOrNull { it.value == value } ?: UNKNOWN
        /**
         * Delegates to fromValue, so both names return the same entry for any code.
         */
        fun from(value: Int): BatteryStatus = fromValue(value)
    }
}

enum class BatteryHealth(val value: Int) {
    UNKNOWN(BatteryManager.BATTERY_HEALTH_UNKNOWN),
    GOOD(BatteryManager.BATTERY_HEALTH_GOOD),
    OVERHEAT(BatteryManager.BATTERY_HEALTH_OVERHEAT),
    DEAD(BatteryManager.BATTERY_HEALTH_DEAD),
    OVER_VOLTAGE(BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE),
    UNSPECIFIED_FAILURE(BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE),
    COLD(BatteryManager.BATTERY_HEALTH_COLD);

    companion object {
        fun fromValue(value: Int): BatteryHealth = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

enum class PluggedStatus(val value: Int) {
    /**
     * UNPLUGGED is also fromValue's fallback, so any code other than the three plug constants
     * reads as unplugged.
     */
    UNPLUGGED(0),
    AC(BatteryManager.BATTERY_PLUGGED_AC),
    USB(BatteryManager.BATTERY_PLUGGED_USB),
    WIRELESS(BatteryManager.BATTERY_PLUGGED_WIRELESS);

    companion object {
        fun fromValue(value: Int): PluggedStatus = entries.firstOrNull { it.value == value } ?: UNPLUGGED
    }
}

interface PowerInfo {
    val chargeCounter: Int
    val currentNow: Int
    val currentAverage: Int
    val capacity: Int
    val energyCounter: Long
    val batteryStatus: BatteryStatus
}
