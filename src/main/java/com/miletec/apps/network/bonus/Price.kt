package com.miletec.apps.network.bonus

import java.math.BigDecimal

/**
 * A bonus price as base amount, tax rate, tax amount and total, each a BigDecimal.
 */
data class Price(
    val baseAmount: BigDecimal,
    val taxRate: BigDecimal,
    val taxAmount: BigDecimal,
    val totalAmount: BigDecimal
)
