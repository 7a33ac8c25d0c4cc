/*
 * Holds one named discount: its numeric value and type, a from-to date range and a price.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class DiscountInfo(
    val name: String,
    val value: Double,
    val type: DiscountType,
    val from: Date,
    val to: Date,
    val monetaryAmount: PriceInfo
)
