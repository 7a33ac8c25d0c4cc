/*
 * Holds an access token in a form Moshi can store as JSON. from copies a successful token response
 * and stamps it with the time from the response's Date header. isExpired compares that stamp plus
 * the lifetime with the device clock, or with a date the caller passes.
 */
package com.miletec.apps.network.auth

import com.miletec.apps.domain.authn.AccessToken
import app.core.parseDateOrNull
import logging.AppLogger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import retrofit2.Response
import java.util.Date
import java.util.concurrent.TimeUnit

@JsonClass(generateAdapter = true)
data class TokenHolder(
    @Json(name = "authorizationToken")
    val authorizationToken: String,
    @Json(name = "refreshToken")
    val refreshToken: String?,
    @Json(name = "authExpiresInSeconds")
    val authExpiresInSeconds: Long,
    @Json(name = "lastAuthTokenDateTimestamp")
    val lastAuthTokenDateTimestamp: Long,
    @Json(name = "tokenType")
    val tokenType: String,
    @Json(name = "require_password_change")
    val requirePasswordChange: Boolean?
) {

    /**
     * Computed once at construction, e.g. tokenType "Bearer" and token "abc" give "Bearer abc"; it
     * is not a constructor parameter, so equals and hashCode ignore it.
     */
    val authTokenWithTokenType = "$tokenType $authorizationToken"

    /**
     * Truncates both millisecond times to whole seconds and reports expiry only when issue time
     * plus lifetime is strictly before now: a 1,000,500 ms stamp is 1,000 s, so with a 3,600 s
     * lifetime the token expires once now passes 4,600 s, and at exactly 4,600 s it is still
     * valid.
     */
    fun isExpired(date: Date = Date()): Boolean {
        val lastAuthTokenSeconds =
            TimeUnit.MILLISECONDS.toSeconds(lastAuthTokenDateTimestamp)
        val currentTimeSeconds =
            TimeUnit.MILLISECONDS.toSeconds(date.time)

        AppLogger.log("isExpired - Current device time ${Date(currentTimeSeconds * 1000L)}")
        AppLogger.log("isExpired - Token authExpiresInSeconds ${Date((lastAuthTokenSeconds + authExpiresInSeconds) * 1000L)}")

        val isExpired = lastAuthTokenSeconds + authExpiresInSeconds < currentTimeSeconds

        if (isExpired) {
            AppLogger.log("isExpired - Access Token Expired")
        }
        return isExpired
    }

    // Tokens and the auth timestamp are masked.
    override fun toString(): String {
        return "TokenHolder(authorizationToken=\u2588\u2588, refreshToken=\u2588\u2588, authExpiresInSeconds=$authExpiresInSeconds, lastAuthTokenDateTimestamp=\u2588\u2588, tokenType=$tokenType, requirePasswordChange=$requirePasswordChange)"
    }

    companion object {

        /**
         * Needs a non-null body and a parseable "date" header; if either is missing, the !! throws
         * NullPointerException.
         */
        fun from(response: Response<AccessToken>): TokenHolder {
            val accessToken = response.body()!!
            return TokenHolder(
                authorizationToken = accessToken.token,
                refreshToken = accessToken.refreshToken,
                authExpiresInSeconds = accessToken.expiresInSeconds,
                tokenType = accessToken.tokenType,
                requirePasswordChange = accessToken.requirePasswordChange,
                lastAuthTokenDateTimestamp = authNDateFormat.parseDateOrNull(
                    response.headers()["date"],
                    true
                )!!.time
            )
        }

    }

}
