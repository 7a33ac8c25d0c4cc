/*
 * Moshi-mapped tariff: its id, name and description, its VasType and its monthly price.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VasTariff(
    val id: String,
    val name: String,
    val type: VasType,
    val description: String,
    val monthlyPrice: PriceInfo
)
