package com.miletec.apps.domain.user

import mini.Action
import mini.Resource

/**
 * A single Resource<Boolean> holds the password change outcome.
 */
@Action
data class ChangePasswordCompletedAction(
    val changePasswordTask: Resource<Boolean>,
)
