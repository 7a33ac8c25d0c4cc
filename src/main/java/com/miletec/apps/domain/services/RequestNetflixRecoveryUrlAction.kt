/*
 * Action carrying the product, subscription, user login and OTP code that request a recovery URL.
 */
package com.miletec.apps.domain.services

import mini.Action

@Action
data class RequestNetflixRecoveryUrlAction(
    val productId: String,
    val subscriptionId: String,
    val userId: String,
    val userLogin: String,
    val otpCode: String,
)
