/*
 * Closed set of row types for a monthly fee list: bundle and Vas prices share the name-plus-price
 * shape, while discount and financed-device rows carry their own data.
 */
package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

sealed class TariffMonthlyFeeItem {
    data class BundlePriceItem(
        val name: String,
        val priceInfo: TariffMonthlyPriceInfo
    ) :
        TariffMonthlyFeeItem()

    data class VasPriceItem(
        val name: String,
        val priceInfo: TariffMonthlyPriceInfo
    ) :
        TariffMonthlyFeeItem()

    data class DiscountItem(
        val discount: TariffMonthlyFeeDiscountInfo
    ) :
        TariffMonthlyFeeItem()

    /**
     * The end date arrives as a ready-made string, and pendingQuotas counts the instalments still
     * due.
     */
    data class DevicePriceItem(
        val endDateString: String,
        val pendingQuotas: Int,
        val feeInfo: TariffMonthlyFeeInfo
    ) :
        TariffMonthlyFeeItem()
}
