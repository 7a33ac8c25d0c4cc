/*
 * Request body that carries the id of the plan to purchase.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchasePlanRequest(
    val planId: String
)
