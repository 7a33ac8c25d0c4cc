/*
 * Action pairing the login whose password reset ran with the mini Task holding that reset's
 * result.
 */
package com.miletec.apps.domain.user

import mini.Action
import mini.Task

@Action
data class PasswordResetCompletedAction(
    val userLogin: String,
    val resetTask: Task
)
