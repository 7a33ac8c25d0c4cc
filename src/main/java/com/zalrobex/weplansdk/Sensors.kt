/*
 * Describes sensor readings and the sensors behind them as plain interfaces, and maps the
 * platform's integer sensor type and reporting-mode constants to enums. Each lookup scans the
 * entries linearly and returns UNKNOWN for any code or name not listed, so an unlisted platform
 * sensor never throws.
 */
package com.zalrobex.weplansdk

import android.hardware.Sensor
import com.zalrobex.utils.date.WeplanDate

/** One reading of a sensor. */
interface SensorEvent {
    val elapsedTimeMillis: Long
    val accuracy: Int
    val values: List<Float>
    val sensorInfo: SensorInfo
    val isMillisTimestamp: Boolean
    val date: WeplanDate
}

/** A sensor of the device, as android.hardware.Sensor describes it. */
interface SensorInfo {
    val reportingMode: SensorReportingMode
    val fifoMaxEventCount: Int
    val type: SensorType
    val minDelay: Int
    val fifoReservedEventCount: Int
    val typeName: String
    val vendor: String
    val name: String
    val resolution: Float
    val power: Float
    val maxDelay: Int
    val version: Int
    val maximumRange: Float
}

/** The platform's sensor type codes; written by code or by name. */
enum class SensorType(val value: Int) {
    UNKNOWN(-1),
    ACCELEROMETER(Sensor.TYPE_ACCELEROMETER),
    MAGNETIC_FIELD(Sensor.TYPE_MAGNETIC_FIELD),
    GYROSCOPE(Sensor.TYPE_GYROSCOPE),
    LIGHT(Sensor.TYPE_LIGHT),
    PRESSURE(Sensor.TYPE_PRESSURE),
    PROXIMITY(Sensor.TYPE_PROXIMITY),
    GRAVITY(Sensor.TYPE_GRAVITY),
    LINEAR_ACCELERATION(Sensor.TYPE_LINEAR_ACCELERATION),
    ROTATION_VECTOR(Sensor.TYPE_ROTATION_VECTOR),
    RELATIVE_HUMIDITY(Sensor.TYPE_RELATIVE_HUMIDITY),
    AMBIENT_TEMPERATURE(Sensor.TYPE_AMBIENT_TEMPERATURE),
    STEP_COUNTER(Sensor.TYPE_STEP_COUNTER);

    companion object {
        /**
         * An unlisted type code, for example a sensor type not in this enum, gives UNKNOWN.
         */
        fun fromValue(value: Int): SensorType = entries.firstOrNull { it.value == value } ?: UNKNOWN
        /**
         * Matches the constant name exactly and case-sensitively: "ACCELEROMETER" gives
         * ACCELEROMETER, while "accelerometer" gives UNKNOWN. The names match those produced by
         * SensorType.name.
         */
        fun fromString(name: String): SensorType = entries.firstOrNull { it.name == name } ?: UNKNOWN
    }
}

/**
 * Mirrors the Sensor.REPORTING_MODE_* constants; fromValue gives UNKNOWN for any other code.
 */
enum class SensorReportingMode(val value: Int) {
    UNKNOWN(-1),
    CONTINUOUS(Sensor.REPORTING_MODE_CONTINUOUS),
    ON_CHANGE(Sensor.REPORTING_MODE_ON_CHANGE),
    ONE_SHOT(Sensor.REPORTING_MODE_ONE_SHOT),
    SPECIAL_TRIGGER(Sensor.REPORTING_MODE_SPECIAL_TRIGGER);

    companion object {
        fun fromValue(value: Int): SensorReportingMode = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}
