/*
 * Holds a monthly fee amount and a final fee as BigDecimal.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class FeeInfo(
    val monthlyFeeAmount: BigDecimal,
    val finalFee: BigDecimal
)
