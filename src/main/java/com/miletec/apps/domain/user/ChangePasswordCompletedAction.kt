package com.miletec.apps.domain.user

import mini.Action
import mini.Task

/**
 * A single Task holds the password change outcome.
 */
@Action
data class ChangePasswordCompletedAction(
    val changePasswordTask: Task,
)
