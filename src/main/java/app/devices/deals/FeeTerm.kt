/*
 * Holds a fee term's month count and penalty, copied one-to-one from the matching network object.
 */
package app.devices.deals

import com.miletec.apps.network.devices.NetworkFeeTerm
import java.math.BigDecimal

data class FeeTerm(
    val months: Int,
    val penalty: BigDecimal
){
    companion object {
        fun fromNetworkFeeTerm(networkFeeTerm: NetworkFeeTerm): FeeTerm =
            FeeTerm(networkFeeTerm.months,networkFeeTerm.penalty)
    }
}
