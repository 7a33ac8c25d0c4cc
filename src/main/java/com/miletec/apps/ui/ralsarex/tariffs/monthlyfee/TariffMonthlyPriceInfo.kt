/*
 * Holds a tariff's monthly price breakdown (amount, total amount, tax amount and tax rate), taken
 * field by field from a network PriceInfo through fromPriceInfo. Instances compare and hash by all
 * four values.
 */
package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

import com.miletec.apps.network.products.PriceInfo
import java.math.BigDecimal

class TariffMonthlyPriceInfo(
    val amount: BigDecimal,
    val totalAmount: BigDecimal,
    val taxAmount: BigDecimal,
    val taxRate: BigDecimal
) {
    companion object {
        fun fromPriceInfo(priceInfo: PriceInfo): TariffMonthlyPriceInfo {
            return TariffMonthlyPriceInfo(
                amount = priceInfo.amount,
                totalAmount = priceInfo.totalAmount,
                taxAmount = priceInfo.taxAmount,
                taxRate = priceInfo.taxRate
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffMonthlyPriceInfo) return false

        // All four fields must match, and BigDecimal equality is scale-sensitive, so a taxRate of
        // 21 and one of 21.00 differ.
        if (amount != other.amount) return false
        if (totalAmount != other.totalAmount) return false
        if (taxAmount != other.taxAmount) return false
        if (taxRate != other.taxRate) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 before adding the next field, so field order
        // changes the result.
        var result = amount.hashCode()
        result = 31 * result + totalAmount.hashCode()
        result = 31 * result + taxAmount.hashCode()
        result = 31 * result + taxRate.hashCode()
        return result
    }

    override fun toString(): String {
        return "TariffMonthlyFeePriceInfo(amount=$amount, totalAmount=$totalAmount, taxAmount=$taxAmount, taxRate=$taxRate)"
    }
}
