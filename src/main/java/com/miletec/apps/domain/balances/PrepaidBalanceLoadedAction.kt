/*
 * Carries the balances loaded for one product, and the task reporting how that load ended.
 */
package com.miletec.apps.domain.balances

import mini.Action
import mini.Task

@Action
data class PrepaidBalanceLoadedAction(
  val accountId: String,
  val subscriptionId: String,
  val productId: String,
  val balances: List<Balance>?,
  val task: Task
)
