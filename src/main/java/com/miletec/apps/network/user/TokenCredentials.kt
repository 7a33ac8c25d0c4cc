/*
 * Carries a new password and a user identification token as two JSON string fields.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TokenCredentials(
    val newPassword: String,
    val userIdentificationToken: String
)
