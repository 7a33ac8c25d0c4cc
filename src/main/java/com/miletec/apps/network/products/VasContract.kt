/*
 * Moshi-mapped model of one contract: its discounts, melvivan entries, current tariff and
 * compatible tariffs.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VasContract(
    val id: String,
    val discounts: List<DiscountInfo>,
    val melvivan: List<PermanenceInfo.VasPermanenceInfo>,
    val vasTariff: VasTariff,
    val compatibleVasTariffs: List<VasTariff>
)
