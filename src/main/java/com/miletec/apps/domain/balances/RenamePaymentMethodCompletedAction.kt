/*
 * Reports how a rename request ended, through its task only.
 */
package com.miletec.apps.domain.balances

import mini.Action
import mini.Task

@Action
data class RenamePaymentMethodCompletedAction(
  val task: Task,
)
