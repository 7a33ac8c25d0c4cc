/*
 * Signals a finished top-up deletion with its task and a nullable list of automatic top-ups.
 */
package com.miletec.apps.domain.balances

import mini.Action
import mini.Task
import app.balances.effects.AutomaticTopUp

@Action
data class DeleteAutomaticTopUpCompletedAction(val task: Task, val automaticTopUpList: List<AutomaticTopUp>?)
