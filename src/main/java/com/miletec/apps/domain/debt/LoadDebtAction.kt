/*
 * Action carrying only the id of the user whose debt to load.
 */
package com.miletec.apps.domain.debt

import mini.Action

@Action
data class LoadDebtAction(
    val userId: String
)
