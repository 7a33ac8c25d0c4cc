package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/** Settings of the network-devices KPI: scan timeout and the least time between sends. */
interface NetworkSettings {
    fun getDelay(): Long
    fun getTimeout(): Int

    fun toJsonString(): String = GsonFactory.create(listOf(NetworkSettings::class.java))
        .toJson(this, NetworkSettings::class.java)

    /** Before the server sends settings: a scan at most once a day, waiting a second for answers. */
    object Empty : NetworkSettings {
        override fun getDelay(): Long = 86_400_000L
        override fun getTimeout(): Int = 1_000
    }
}

/** Which sensors the indoor KPI reads, how long it waits for them and how long it then pauses. */
interface SensorAcquisitionSettings {
    val sensorTypeList: List<String>
    val waitTimeInMillis: Long
    val lockTimeInMillis: Long

    fun toJsonString(): String = GsonFactory.create(listOf(SensorAcquisitionSettings::class.java))
        .toJson(this, SensorAcquisitionSettings::class.java)

    object Default : SensorAcquisitionSettings {
        override val sensorTypeList: List<String> = listOf(SensorType.ACCELEROMETER.name)
        override val waitTimeInMillis: Long = 10_000L
        override val lockTimeInMillis: Long = 300_000L
    }

    companion object {
        /** The settings written by [toJsonString]; null when the text is no such JSON. */
        fun fromJsonString(json: String): SensorAcquisitionSettings? = try {
            GsonFactory.create(listOf(SensorAcquisitionSettings::class.java))
                .fromJson(json, SensorAcquisitionSettings::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }
}

/** Whether a KPI is generated, at which granularity, and whether only georeferenced data count. */
interface KpiGenPolicyContract {
    val isEnabled: Boolean
    val granularityInMinutes: Int
    fun applyGeoReferenceFilter(): Boolean
}

/** Limits of the global-throughput KPI. */
interface ThroughputSettings {
    val thresholdDownloadBytes: Long
    val thresholdUploadBytes: Long
    val maxInvalidEventsPerSession: Int
    val maxSnapshotsPerSession: Int
    val minTotaDownloadBytes: Long
    val minTotaUploadBytes: Long
}

/** How Wi-Fi providers are looked up. */
interface WifiProviderSettings {
    val remoteDatabaseDate: WeplanDate
    val isSsidInfoEnabled: Boolean
    val ipProviderUrlList: List<String>
    val validDaysForUnknownWifi: Int

    object Default : WifiProviderSettings {
        override val remoteDatabaseDate: WeplanDate = WeplanDate(0)
        override val isSsidInfoEnabled: Boolean = false
        override val ipProviderUrlList: List<String> = emptyList()
        override val validDaysForUnknownWifi: Int = 7
    }
}

/** Which location fixes may be tied to a cell, and how long a cell stays banned after use. */
interface LocationCellSettings {
    val locationMinAccuracy: Int
    val locationMaxTimeElapsedMillis: Int
    val locationGeohashLevel: Int
    val cellBanTime: Long

    fun toJsonString(): String = GsonFactory.create(listOf(LocationCellSettings::class.java))
        .toJson(this, LocationCellSettings::class.java)

    object LocationCellSettingsDefaults : LocationCellSettings {
        override val locationMinAccuracy: Int = 100
        override val locationMaxTimeElapsedMillis: Int = 60_000
        override val locationGeohashLevel: Int = 7
        override val cellBanTime: Long = 3_600_000L
    }
}

/** When the SDK's alarms and its sync job run. */
interface AlarmSettings {
    val intervalAlarmMinutes: Int
    val intervalAlarmType: AlarmIntervalType
    val syncAlarmFirstDelayMillis: Long
    val syncAlarmDefaultDelayMillis: Long
    val syncAlarmDeadlineMillis: Long

    object Default : AlarmSettings {
        override val intervalAlarmMinutes: Int = 15
        override val intervalAlarmType: AlarmIntervalType = AlarmIntervalType.Default
        override val syncAlarmFirstDelayMillis: Long = 60_000L
        override val syncAlarmDefaultDelayMillis: Long = 3_600_000L
        override val syncAlarmDeadlineMillis: Long = 4 * 3_600_000L
    }
}

enum class AlarmIntervalType(val value: Int) {
    Default(0),
    Exact(1),
    Inexact(2);

    companion object {
        fun fromValue(value: Int): AlarmIntervalType = entries.firstOrNull { it.value == value } ?: Default
    }
}

/** When a KPI's data are sent (per network), in which amounts and in which form. */
interface KpiSyncPolicy {
    val timeNetwork: Long
    val timeWifi: Long
    val itemLimit: Int
    val collectionLimit: Int
    val serializationMethod: SerializationMethod
}

/** How a KPI is named on the server: as one event array or as a batch. */
enum class SerializationMethod(val value: Int) {
    Unknown(-1),
    AsArrayEvents(0),
    AsBatch(1);

    companion object {
        fun from(value: Int): SerializationMethod = entries.firstOrNull { it.value == value } ?: Unknown
    }
}

/** Thresholds of the mobility-interval detection. */
interface MobilityIntervalConfig {
    fun getTriggerLockGpsSpeed(): Double
    fun getUnlockStillLocationDistance(): Int
    fun getHintCellsMaxForStill(): Int
    fun getHintCellsMinForInVehicle(): Int
    fun getHintConcentratedCellsMinForInVehicle(): Int
    fun getHintMaxTimeCellMinutes(): Int
    fun getHintNeighboringCellsMin(): Int
    fun getMinWindowsForMobilityChange(): Int
    fun isEnabled(): Boolean

    fun toJsonString(): String = GsonFactory.create(listOf(MobilityIntervalConfig::class.java))
        .toJson(this, MobilityIntervalConfig::class.java)

    object Default : MobilityIntervalConfig {
        override fun getTriggerLockGpsSpeed(): Double = 5.0
        override fun getUnlockStillLocationDistance(): Int = 100
        override fun getHintCellsMaxForStill(): Int = 1
        override fun getHintCellsMinForInVehicle(): Int = 3
        override fun getHintConcentratedCellsMinForInVehicle(): Int = 2
        override fun getHintMaxTimeCellMinutes(): Int = 5
        override fun getHintNeighboringCellsMin(): Int = 2
        override fun getMinWindowsForMobilityChange(): Int = 2
        override fun isEnabled(): Boolean = false
    }
}

/** Settings of the sensor-window KPI. */
interface SensorWindowSettings {
    val windowDurationInSeconds: Int
    val sensorDelayInMicroSeconds: Int
    val sensorTypeList: List<SensorType>
    val softStillPercentile: Double
    val strictStillPercentile: Double
    val walkingPercentile: Double

    object Defaults : SensorWindowSettings {
        override val windowDurationInSeconds: Int = 10
        override val sensorDelayInMicroSeconds: Int = 200_000
        override val sensorTypeList: List<SensorType> = listOf(SensorType.ACCELEROMETER)
        override val softStillPercentile: Double = 0.3
        override val strictStillPercentile: Double = 0.1
        override val walkingPercentile: Double = 0.9
    }
}

/** What the market-share KPI reports. */
interface MarketSettings {
    val maxDays: Int
    val installTypes: List<AppMarketShare.InstallType>
    val appStates: List<AppState>
    val sendAppName: Boolean
}

interface AppMarketShare {
    fun packageName(): String
    fun appName(): String
    fun installType(): InstallType

    enum class InstallType(val value: Int) {
        Unknown(-1),
        User(0),
        System(1),
        UpdatedSystem(2);

        companion object {
            fun from(value: Int): InstallType = entries.firstOrNull { it.value == value } ?: Unknown
        }
    }
}

enum class AppState(val value: Int) {
    Unknown(-1),
    Installed(0),
    Uninstalled(1),
    Updated(2);

    companion object {
        fun from(value: Int): AppState = entries.firstOrNull { it.value == value } ?: Unknown
    }
}
