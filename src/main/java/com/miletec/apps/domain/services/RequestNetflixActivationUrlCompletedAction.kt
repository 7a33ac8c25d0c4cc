/*
 * Mini action reporting a Netflix activation URL request for a product, with the nullable OTP
 * network response and its Task state.
 */
package com.miletec.apps.domain.services

import com.miletec.apps.network.services.NetworkOtpResponse
import mini.Action
import mini.Task

@Action
data class RequestNetflixActivationUrlCompletedAction(
    val productId: String,
    val otpResponse: NetworkOtpResponse?,
    val task: Task
)
