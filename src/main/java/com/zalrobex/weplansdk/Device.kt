/*
 * Describes snapshots of device state as interfaces, most with a Default object whose zero, false
 * or null values form an empty reading. CpuInfo works out its overall figures from its cores list
 * on each access rather than storing them, so they always follow the cores it holds. The two enums
 * map platform integers through from and get, returning an UNKNOWN entry with value -1 for codes
 * they do not list.
 */
package com.zalrobex.weplansdk

import android.app.ActivityManager

interface CpuCore {
    val index: Int
    val freqMin: Int
    val freqMax: Int
    val freqCurrent: Int

    /** Temperature in thousandths of a degree, when the core reports one. */
    val temp: Int?

    object Default : CpuCore {
        // -1 is no real core index. The null temp keeps this core out of overallCpuTemp, and its
        // 0..0 range keeps it out of overallCpuUsage.
        override val index: Int = -1
        override val freqMin: Int = 0
        override val freqMax: Int = 0
        override val freqCurrent: Int = 0
        override val temp: Int? = null
    }
}

/**
 * The cores of the CPU; the overall figures are worked out from them.
 */
interface CpuInfo {
    /**
     * Feeds the derived getters. For example, a core ranging 300..2000 and running at 1150 adds
     * 100*850/1700 = 50 to the usage mean. Cores with freqMax <= freqMin are left out, and with
     * none left the usage is 0.0. Cores whose temp is null are likewise left out of
     * overallCpuTemp.
     */
    val cores: List<CpuCore>
    /**
     * Stored on its own and not computed from cores, so it can differ from cores.size.
     */
    val coreCount: Int

    /** Mean share (0..100) of each core's current frequency within its range. */
    val overallCpuUsage: Double
        get() = cores.filter { it.freqMax > it.freqMin }
            .map { 100.0 * (it.freqCurrent - it.freqMin) / (it.freqMax - it.freqMin) }
            .takeIf { it.isNotEmpty() }?.average() ?: 0.0

    /** Mean core temperature, in thousandths of a degree. */
    val overallCpuTemp: Double
        get() = cores.mapNotNull { it.temp }.takeIf { it.isNotEmpty() }?.average() ?: 0.0

    /**
     * Null when cores is empty.
     */
    val coreFreqMax: Int?
        get() = cores.maxOfOrNull { it.freqMax }

    /**
     * Taken over all cores independently of coreFreqMax, so the two bounds can come from different
     * cores; null when cores is empty.
     */
    val coreFreqMin: Int?
        get() = cores.minOfOrNull { it.freqMin }
}

interface MemoryInfo {
    val available: Long
    val total: Long
    val threshold: Long
    val low: Boolean

    object Defaults : MemoryInfo {
        override val available: Long = 0L
        override val total: Long = 0L
        override val threshold: Long = 0L
        override val low: Boolean = false
    }
}

interface StorageInfo {
    fun getTotal(): Long
    fun getFree(): Long
    fun getAvailable(): Long

    object Default : StorageInfo {
        override fun getTotal(): Long = 0L
        override fun getFree(): Long = 0L
        override fun getAvailable(): Long = 0L
    }
}

interface IdleInfo {
    val light: Boolean
    val deep: Boolean

    object Default : IdleInfo {
        override val light: Boolean = false
        override val deep: Boolean = false
    }
}

interface ProcessStatus {
    val appImportance: ProcessImportance
    val sdkImportance: ProcessImportance
}

/**
 * The platform's process importance codes (ActivityManager.RunningAppProcessInfo).
 */
enum class ProcessImportance(val value: Int) {
    UNKNOWN(-1),
    FOREGROUND(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND),
    FOREGROUND_SERVICE(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE),
    VISIBLE(ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE),
    PERCEPTIBLE(ActivityManager.RunningAppProcessInfo.IMPORTANCE_PERCEPTIBLE),
    SERVICE(ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE),
    CACHED(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
    GONE(ActivityManager.RunningAppProcessInfo.IMPORTANCE_GONE);

    companion object {
        /**
         * Exact match on the code; anything else, including a value between two listed
         * importances, returns UNKNOWN.
         */
        fun from(value: Int): ProcessImportance = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

interface ScreenUsageInfo {
    val screenState: ScreenState
    val screenOnElapsedTime: Long?
    val screenOffElapsedTime: Long?
}

/**
 * isOn is true only for ON; UNKNOWN counts as off.
 */
enum class ScreenState(val value: Int, val isOn: Boolean) {
    UNKNOWN(-1, false),
    OFF(0, false),
    ON(1, true);

    companion object {
        /**
         * An unlisted value, for example 2, returns UNKNOWN.
         */
        fun get(value: Int): ScreenState = entries.firstOrNull { it.value == value } ?: UNKNOWN
    }
}

interface NetworkDevice {
    fun getIp(): String
    fun getMac(): String
}
