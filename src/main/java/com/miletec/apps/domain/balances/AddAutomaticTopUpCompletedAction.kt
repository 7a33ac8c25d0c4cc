package com.miletec.apps.domain.balances

import mini.Resource
import app.balances.effects.AutomaticTopUp

/**
 * Pairs the task state with the resulting list, which may be null, so readers must handle both.
 */
@mini.Action
internal data class AddAutomaticTopUpCompletedAction(
    val task: Resource,
    val automaticTopUpList: List<AutomaticTopUp>?
)
