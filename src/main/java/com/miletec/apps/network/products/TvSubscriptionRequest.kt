/*
 * Holds three required strings that TvSubscriptionRequestJsonAdapter reads and writes.
 */
package com.miletec.apps.network.products

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvSubscriptionRequest(
    val contactNumber: String,
    val email: String,
    val tariffId: String
)
