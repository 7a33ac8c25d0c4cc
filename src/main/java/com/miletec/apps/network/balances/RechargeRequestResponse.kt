/*
 * Server reply to a recharge request: identifier, amount and state string.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RechargeRequestResponse(
  val id: String,
  val rechargeAmount: RechargeAmount,
  val state: String
)
