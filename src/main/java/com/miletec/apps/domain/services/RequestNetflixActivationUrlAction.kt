/*
 * Mini action asking for a product's Netflix activation URL, carrying the subscription, user
 * identity and OTP code.
 */
package com.miletec.apps.domain.services

import mini.Action

@Action
data class RequestNetflixActivationUrlAction(
    val subscriptionId: String,
    val productId: String,
    val userId: String,
    val userLogin: String,
    val otpCode: String
)
