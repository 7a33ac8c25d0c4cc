/*
 * A comment's message and whether it is resolved, carried as JSON.
 */
package com.miletec.apps.network.support

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkComment(
    val message: String,
    val resolved: Boolean,
)
