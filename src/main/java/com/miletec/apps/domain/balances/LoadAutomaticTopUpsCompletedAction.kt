/*
 * Result of loading automatic top-ups, with a non-null list and the task.
 */
package com.miletec.apps.domain.balances

import mini.Action
import mini.Task
import app.balances.effects.AutomaticTopUp

@Action
data class LoadAutomaticTopUpsCompletedAction(val automaticTopUpList: List<AutomaticTopUp>, val task: Task)
