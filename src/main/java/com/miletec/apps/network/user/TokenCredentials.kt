package com.miletec.apps.network.user

import moshi.adapters.JsonClass

@JsonClass(generateAdapter = true)
data class TokenCredentials(
    val newPassword: String,
    val userIdentificationToken: String
)
