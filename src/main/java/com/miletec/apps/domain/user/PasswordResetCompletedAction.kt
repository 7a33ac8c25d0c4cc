package com.miletec.apps.domain.user

import mini.Action
import mini.Resource

/**
 * Pairs the login with the reset task's Resource, unlike the OTP completion.
 */
@Action
data class PasswordResetCompletedAction(
    val userLogin: String,
    val resetTask: Resource
)
