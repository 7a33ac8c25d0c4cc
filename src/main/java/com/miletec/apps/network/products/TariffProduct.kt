/*
 * Describes a tariff product with its ids, product kind, prepaid flag, discounts, current tariff,
 * upgrade tariff and compatible tariffs.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TariffProduct(
    val id: String,
    val bundleId: String,
    val type: ProductType,
    val prepaid: Boolean,
    val discounts: List<DiscountInfo>,
    val tariff: Tariff,
    val upgradingTariff: Tariff,
    val compatibleTariffs: List<Tariff>
) {
    enum class ProductType { MOBILE, LANDLINE, INTERNET, TV, NETFLIX }
}
