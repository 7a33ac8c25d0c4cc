/*
 * Action reporting a finished recovery URL request for one product, with a nullable OTP response
 * and its mini Task.
 */
package com.miletec.apps.domain.services

import com.miletec.apps.network.services.NetworkOtpResponse
import mini.Action
import mini.Task

@Action
data class RequestNetflixRecoveryUrlCompletedAction(
    val productId: String,
    val otpResponse: NetworkOtpResponse?,
    val task: Task,
)
