package com.miletec.apps.network.balances

import moshi.adapters.JsonClass

/**
 * Parsing fails unless rechargeAmount is present and non-null.
 */
@JsonClass(generateAdapter = true)
data class RechargeRequest(
  val rechargeAmount: RechargeAmount
)
