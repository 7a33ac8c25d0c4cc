/*
 * Groups an OTP code, a return URL and an activation type into one value.
 */
package com.miletec.apps.network.services

data class NetworkOtpActivationBody(
    val otpCode: String,
    val returnUrl: String,
    val type: NetworkOtpActivationType,
)
