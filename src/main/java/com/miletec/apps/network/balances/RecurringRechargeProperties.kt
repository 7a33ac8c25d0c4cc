/*
 * Groups BigDecimal recharge and threshold amounts with an integer day of month.
 */
package com.miletec.apps.network.balances

import java.math.BigDecimal

data class RecurringRechargeProperties (
    val amountToRecharge: BigDecimal,
    val thresholdAmount: BigDecimal,
    val dayOfMonth: Int,
)
