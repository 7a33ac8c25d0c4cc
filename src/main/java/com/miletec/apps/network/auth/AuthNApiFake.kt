/*
 * Stands in for the AuthN API without a server: login and refresh each return a newly generated
 * successful token response, and logout always succeeds with a Unit body.
 */
package com.miletec.apps.network.auth

import com.miletec.apps.domain.authn.AccessToken
import app.core.RandomStrings
import retrofit2.Response

class AuthNApiFake : AuthNApi {

    override suspend fun login(
        authHeader: String,
        grantType: String,
        username: String,
        password: String
    ): Response<AccessToken> = newToken()

    /**
     * Ignores the refresh token, like login ignores the credentials.
     */
    override suspend fun refreshToken(
        authHeader: String,
        grantType: String,
        refreshToken: String
    ): Response<AccessToken> = newToken()

    /**
     * Builds two independent random 50-character strings for the access and refresh tokens; the
     * lifetime 365 * 24 * 60 * 60 is 31,536,000 seconds, one year.
     */
    private fun newToken(): Response<AccessToken> {
        val tokenString = RandomStrings.randomAlphanumeric(50)
        val accessToken = AccessToken(
            token = tokenString,
            expiresInSeconds = 365L * 24L * 60L * 60L,
            refreshToken = RandomStrings.randomAlphanumeric(50),
            requirePasswordChange = false,
            tokenType = "Bearer"
        )
        return Response.success(accessToken)
    }

    override suspend fun logout(
        authHeader: String,
        request: NetworkLogoutRequest
    ): Response<Unit> = Response.success(Unit)

}
