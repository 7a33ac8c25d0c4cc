/*
 * Carries the single url string of an OTP reply.
 */
package com.miletec.apps.network.services

data class NetworkOtpResponse(
    val url: String,
)
