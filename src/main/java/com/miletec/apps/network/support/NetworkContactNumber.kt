/*
 * A single contact number, carried as a JSON object with one key.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkContactNumber(
    val contactNumber: String,
)
