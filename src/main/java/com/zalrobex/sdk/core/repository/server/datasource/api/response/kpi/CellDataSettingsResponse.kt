/*
 * Holds per-technology signal range lists parsed by Gson and turns each into a RangeThresholds on
 * demand. Each getter reads a lazy value that calls RangeThresholds.create on its list at first
 * access and returns that cached result afterwards. The lazy blocks read the fields only when
 * first evaluated, so they see the lists Gson wrote after construction, provided no getter runs
 * before parsing ends.
 */
package com.zalrobex.sdk.core.repository.server.datasource.api.response.kpi

import com.zalrobex.weplansdk.CellDataSettings
import com.zalrobex.weplansdk.RangeThresholds
import com.google.gson.annotations.Expose as a_2
import com.google.gson.annotations.SerializedName as c_2

class CellDataSettingsResponse: CellDataSettings {

    /**
     * A key missing from the JSON leaves an empty list, and that empty list is what
     * RangeThresholds.create then receives.
     */
    @a_2
    @c_2("nrDbmRanges")
    private val nrDbmRanges: List<Int> = emptyList()

    @a_2
    @c_2("lteDbmRanges")
    private val lteDbmRanges: List<Int> = emptyList()

    @a_2
    @c_2("wcdmaRscpRanges")
    private val wcdmaRscpRanges: List<Int> = emptyList()

    @a_2
    @c_2("wcdmaRssiRanges")
    private val wcdmaRssiRanges: List<Int> = emptyList()

    @a_2
    @c_2("gsmDbmRanges")
    private val gsmDbmRanges: List<Int> = emptyList()

    @a_2
    @c_2("cdmaDbmRanges")
    private val cdmaDbmRanges: List<Int> = emptyList()

    @a_2
    @c_2("wifiRssiRanges")
    private val wifiRssiRanges: List<Int> = emptyList()

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build one
     * RangeThresholds per list and share it.
     */
    private val nrDbmThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(nrDbmRanges) }
    private val lteDbmThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(lteDbmRanges) }
    private val wcdmaRscpThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(wcdmaRscpRanges) }
    private val wcdmaRssiThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(wcdmaRssiRanges) }
    private val gsmDbmThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(gsmDbmRanges) }
    private val cdmaDbmThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(cdmaDbmRanges) }
    private val wifiRssiThresholdsLazy: Lazy<RangeThresholds> = lazy { RangeThresholds.create(wifiRssiRanges) }


    /**
     * Once read, the result is fixed for this object even if the backing list field were later
     * replaced.
     */
    override fun getCdmaDbmRangeThresholds(): RangeThresholds = cdmaDbmThresholdsLazy.value

    override fun getGsmDbmRangeThresholds(): RangeThresholds = gsmDbmThresholdsLazy.value

    override fun getLteDbmRangeThresholds(): RangeThresholds = lteDbmThresholdsLazy.value

    override fun getNrDbmRangeThresholds(): RangeThresholds = nrDbmThresholdsLazy.value

    override fun getWcdmaRscpRangeThresholds(): RangeThresholds = wcdmaRscpThresholdsLazy.value

    override fun getWcdmaRssiRangeThresholds(): RangeThresholds = wcdmaRssiThresholdsLazy.value

    override fun getWifiRssiRangeThresholds(): RangeThresholds = wifiRssiThresholdsLazy.value
}
