package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import java.util.Date

/**
 * Product balance.
 *
 * @property balance current balance of product.
 * @property productPrice price of product.
 * @property tariffStartDate date of tariff activation.
 * @property tariffExpiryDate date of tariff expiration.
 * @property tariffStatus status of tariff.
 */
@JsonClass(generateAdapter = true)
data class ProductBalance(
    val balance: BigDecimal,
    val productPrice: BigDecimal,
    val tariffStartDate: Date?,
    val tariffExpiryDate: Date?,
    val tariffStatus: TariffStatus
)
