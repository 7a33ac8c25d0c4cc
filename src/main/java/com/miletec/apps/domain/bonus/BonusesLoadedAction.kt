/*
 * Reports the bonuses loaded for one product, with a possibly null list and a Task.
 */
package com.miletec.apps.domain.bonus

import com.miletec.apps.network.bonus.Bonus
import mini.Action
import mini.Task

@Action
data class BonusesLoadedAction(
    val productId: String,
    val bonusList: List<Bonus>?,
    val task: Task
)
