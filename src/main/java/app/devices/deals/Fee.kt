/*
 * Converts a network-layer fee into the app's own fee model, copying the amounts and month count
 * and passing the nested term and deferral type through their own companion mapping functions.
 */
package app.devices.deals

import com.miletec.apps.network.devices.NetworkFee
import java.math.BigDecimal

data class Fee(
    val upfrontCost: BigDecimal,
    val monthlyCost: BigDecimal,
    val finalPayment: BigDecimal,
    val commissionPercentage: BigDecimal,
    val totalCommission: BigDecimal,
    val months: Int,
    val tin: BigDecimal,
    val tae: BigDecimal,
    val term: FeeTerm,
    val type: DeferralType
) {
    companion object {
        /**
         * Arguments are positional, so their order must match the constructor's; swapping two
         * BigDecimal values would still compile but would store the wrong amounts.
         */
        fun fromNetworkFee(networkFee: NetworkFee) =
            Fee(networkFee.upfrontCost,
                networkFee.monthlyCost,
                networkFee.finalPayment,
                networkFee.commissionPercentage,
                networkFee.totalCommission,
                networkFee.months,
                networkFee.tin,
                networkFee.tae,
                FeeTerm.fromNetworkFeeTerm(networkFee.term),
                DeferralType.fromNetworkDeferralType(networkFee.type)
            )
    }
}
