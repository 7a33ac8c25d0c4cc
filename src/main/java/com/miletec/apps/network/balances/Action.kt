/*
 * Holds one action record with a required type, payment method type and resend counts, plus
 * optional strings such as token and url.
 */
package com.miletec.apps.network.balances

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Action(
    val paymentData: String?,
    val paymentMethodType: String,
    val token: String?,
    val resendInterval: Int,
    val resendMaxAttempts: Int,
    val authorisationToken: String?,
    val subtype: String?,
    val type: String,
    val method: String?,
    val url: String?
)
