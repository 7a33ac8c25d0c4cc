/*
 * One balance: an amount, its price, the dates it covers and its type.
 */
package com.miletec.apps.network.balances

import com.miletec.apps.network.products.PriceInfo
import java.math.BigDecimal
import java.util.Date

data class NetworkBalance(
    val value: BigDecimal,
    val price: PriceInfo,
    val from: Date,
    val to: Date,
    val type: NetworkBalanceType
)
