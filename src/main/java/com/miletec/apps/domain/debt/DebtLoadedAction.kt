/*
 * Action carrying a user's loaded debt, possibly null, plus its Task.
 */
package com.miletec.apps.domain.debt

import com.miletec.apps.network.user.Debt
import mini.Action
import mini.Task

@Action
data class DebtLoadedAction(
    val userId: String,
    val debt: Debt?,
    val task: Task
)
