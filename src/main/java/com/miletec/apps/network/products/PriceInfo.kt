package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass
import java.math.BigDecimal

/**
 * Price information.
 *
 * @property amount price amount.
 * @property totalAmount total amount.
 * @property taxAmount tax amount.
 * @property taxRate tax rate.
 */
@JsonClass(generateAdapter = true)
data class PriceInfo(
    val amount: BigDecimal,
    val totalAmount: BigDecimal,
    val taxAmount: BigDecimal,
    val taxRate: BigDecimal
)
