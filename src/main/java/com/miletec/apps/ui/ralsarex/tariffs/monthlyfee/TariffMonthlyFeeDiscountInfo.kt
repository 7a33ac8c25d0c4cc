/*
 * Holds one discount's name, total amount and validity dates, built from a network DiscountInfo,
 * and formats the amount as a euro string with its sign flipped for display.
 */
package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

import com.miletec.apps.network.products.DiscountInfo
import app.core.MoneyAndTimeFormatter.euro
import app.core.MoneyAndTimeFormatter.formatCurrency
import java.math.BigDecimal
import java.util.Date

data class TariffMonthlyFeeDiscountInfo(
    val name: String,
    val totalAmount: BigDecimal,
    val from: Date,
    val to: Date
) {
    companion object {
        /**
         * The total is taken from the nested monetaryAmount; name and dates are copied unchanged.
         */
        fun fromDiscountInfo(discountInfo: DiscountInfo): TariffMonthlyFeeDiscountInfo {
            return TariffMonthlyFeeDiscountInfo(
                discountInfo.name,
                discountInfo.monetaryAmount.totalAmount,
                discountInfo.from,
                discountInfo.to
            )
        }
    }

    fun getFormattedAmount() : String {
        // Multiplying by -1 shows the discount as a deduction, so 5.00 becomes -5.00.
        val totalAmountNegative = totalAmount.multiply(BigDecimal(-1))
        return formatCurrency(totalAmountNegative, euro)
    }
}
