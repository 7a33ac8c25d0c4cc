/*
 * Models the OAuth-style token response, mapping each snake_case JSON key to a Kotlin property;
 * only refreshToken and requirePasswordChange may be absent and then default to null.
 */
package com.miletec.apps.domain.authn

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccessToken(
    @Json(name = "access_token")
    val token: String,
    @Json(name = "expires_in")
    val expiresInSeconds: Long,
    @Json(name = "refresh_token")
    val refreshToken: String? = null,
    @Json(name = "require_password_change")
    val requirePasswordChange: Boolean? = null,
    @Json(name = "token_type")
    val tokenType: String,
) {
    /**
     * Token and refresh token are replaced by a fixed placeholder so logging or printing the
     * object does not reveal their values, while the other fields print as usual.
     */
    override fun toString() =
        "AccessToken(token=██, expiresInSeconds=$expiresInSeconds, refreshToken=██, requirePasswordChange=$requirePasswordChange, tokenType=$tokenType)"
}
