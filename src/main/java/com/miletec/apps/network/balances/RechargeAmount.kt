/*
 * Holds a monetary amount as a BigDecimal together with its currency code.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class RechargeAmount(
    val amount: BigDecimal,
    val currencyCode: String
)
