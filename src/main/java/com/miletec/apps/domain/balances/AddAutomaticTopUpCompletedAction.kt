/*
 * Action reporting the add top-up task's outcome with an optional resulting list.
 */
package com.miletec.apps.domain.balances

import mini.Task
import app.balances.effects.AutomaticTopUp

@mini.Action
data class AddAutomaticTopUpCompletedAction(
    val task: Task,
    val automaticTopUpList: List<AutomaticTopUp>?
)
