package com.miletec.apps.domain.user

import mini.Action
import mini.Resource

/**
 * Carries only the task Resource; no user id or login is included.
 */
@Action
data class OtpActivationRequestCompletedAction(
    val task: Resource
)
