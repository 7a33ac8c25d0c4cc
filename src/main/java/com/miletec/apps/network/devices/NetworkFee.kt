/*
 * Holds a fee's costs, commission, month count, tin, tae, term and type, with money values as
 * BigDecimal for exact decimals.
 */
package com.miletec.apps.network.devices

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class NetworkFee(
    val upfrontCost: BigDecimal,
    val monthlyCost: BigDecimal,
    val finalPayment: BigDecimal,
    val commissionPercentage: BigDecimal,
    val totalCommission: BigDecimal,
    val months: Int,
    val tin: BigDecimal,
    val tae: BigDecimal,
    val term: NetworkFeeTerm,
    val type: NetworkFeeType,
)
