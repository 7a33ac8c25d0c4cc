/*
 * Action carrying only the mini Task that records the outcome of the OTP activation request.
 */
package com.miletec.apps.domain.user

import mini.Action
import mini.Task

@Action
data class OtpActivationRequestCompletedAction(
    val task: Task
)
