/*
 * Request body carrying a single recharge amount, serialized through RechargeRequestJsonAdapter.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeRequest(
  val rechargeAmount: RechargeAmount
)
