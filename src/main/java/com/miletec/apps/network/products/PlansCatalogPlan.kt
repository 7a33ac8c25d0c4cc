/*
 * Describes one catalog plan: its id, name, duration in days, spendables, price and category, all
 * of them required and non-null.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlansCatalogPlan(
    val id: String,
    val name: String,
    val durationInDays: Int,
    val spendables: List<NetworkCatalogSpendable>,
    val price: PriceInfo,
    val category: NetworkCategoryType,
)
