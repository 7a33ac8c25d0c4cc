package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

/** A settings repository: the settings last saved, or the SDK's defaults. */
interface SettingsRepository<T> {
    fun get(): T
    fun save(settings: T)
}

/** How long the SDK keeps its collected data, and whether it may delete older data. */
interface DataInfoSettings {
    fun canDeleteOldData(): Boolean
    fun getDaysToConsiderDataValid(): Int

    companion object {
        val DEFAULT: DataInfoSettings = object : DataInfoSettings {
            override fun canDeleteOldData(): Boolean = true
            override fun getDaysToConsiderDataValid(): Int = 7
        }
    }
}

interface DataInfoRepository {
    fun getSettings(): DataInfoSettings
    fun saveSettings(settings: DataInfoSettings)
}

/** Whether the real account info may be sent, and for how many days a temporal id stays valid. */
interface TemporalIdSettings {
    val isRealAccountInfoEnabled: Boolean
    val validDays: Int

    object Defaults : TemporalIdSettings {
        override val isRealAccountInfoEnabled: Boolean = false
        override val validDays: Int = 30
    }
}

/** Which events may trigger a collection. */
interface TriggerSettings {
    fun isBadAccuracyTriggerAvailable(): Boolean
    fun isScanWifiTriggerAvailable(): Boolean
}

interface TriggerRepository {
    fun saveSettings(triggerSettings: TriggerSettings)

    /** Calls [callback] with the current settings, then with each saved one. */
    fun observeSettings(callback: (TriggerSettings) -> Unit)
}

interface NetworkSettingsRepository {
    fun getSettings(): NetworkSettings
    fun setSettings(settings: NetworkSettings)
}

/** How fine the app-stats KPI is and how far back it reaches. */
interface AppStatsSettings {
    fun shouldGetFineGrainData(): Boolean
    fun getDataMaxDays(): Int
    fun getUsageMaxDays(): Int
    fun getUsageMaxWeeks(): Int
    fun getUsageMaxMonths(): Int

    object Default : AppStatsSettings {
        override fun shouldGetFineGrainData(): Boolean = false
        override fun getDataMaxDays(): Int = 7
        override fun getUsageMaxDays(): Int = 7
        override fun getUsageMaxWeeks(): Int = 4
        override fun getUsageMaxMonths(): Int = 2
    }
}

/** The app-stats settings, and the dates up to which each of its series was sent. */
interface AppStatsDateRepository {
    fun getSettings(): AppStatsSettings
    fun saveSettings(settings: AppStatsSettings)
    fun saveDates(dataDaily: WeplanDate, usageDaily: WeplanDate, usageWeekly: WeplanDate, usageMonthly: WeplanDate)
    fun getDataDaily(): WeplanDate
    fun getUsageDaily(): WeplanDate
    fun getUsageWeekly(): WeplanDate
    fun getUsageMonthly(): WeplanDate
}

/** How long the indoor KPI waits between Wi-Fi scans. */
interface IndoorKpiBaseSettings {
    val wifiScanBanTime: Long

    object Default : IndoorKpiBaseSettings {
        override val wifiScanBanTime: Long = 300_000L
    }
}

/** The indoor KPI's own settings and those of its sensor readings. */
interface KpiSettings {
    val indoorSettings: IndoorKpiBaseSettings
    val sensorSettings: SensorAcquisitionSettings
}

interface IndoorSettingsRepository {
    fun getSettings(): KpiSettings
    fun setSettings(settings: KpiSettings)
}
