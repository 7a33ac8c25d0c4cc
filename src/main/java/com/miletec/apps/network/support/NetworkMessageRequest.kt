/*
 * An msisdn together with whether the policy was accepted, carried as JSON.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkMessageRequest(
    val msisdn: String,
    val acceptedPolicy: Boolean,
)
