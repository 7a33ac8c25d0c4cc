/*
 * Holds the old and new password sent when changing a password.
 */
package com.miletec.apps.network.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Credentials(
    val oldPassword: String,
    val newPassword: String
)
