/*
 * Holds a tariff's monthly fee amount and final fee, taken from a network FeeInfo through
 * fromFeeInfo, and compares and hashes instances by both values.
 */
package com.miletec.apps.ui.ralsarex.tariffs.monthlyfee

import com.miletec.apps.network.products.FeeInfo
import java.math.BigDecimal

class TariffMonthlyFeeInfo(
    val monthlyFeeAmount: BigDecimal,
    val finalFee: BigDecimal
) {
    companion object {
        fun fromFeeInfo(feeInfo: FeeInfo): TariffMonthlyFeeInfo {
            return TariffMonthlyFeeInfo(
                monthlyFeeAmount = feeInfo.monthlyFeeAmount,
                finalFee = feeInfo.finalFee
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TariffMonthlyFeeInfo) return false

        // BigDecimal equality counts scale, so fees of 10.0 and 10.00 make two instances unequal.
        if (monthlyFeeAmount != other.monthlyFeeAmount) return false
        if (finalFee != other.finalFee) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds both field hashes with multiplier 31, matching the fields equals compares.
        var result = monthlyFeeAmount.hashCode()
        result = 31 * result + finalFee.hashCode()
        return result
    }

    override fun toString(): String {
        return "TariffMonthlyFeeFeeInfo(monthlyFeeAmount=$monthlyFeeAmount, finalFee=$finalFee)"
    }
}
