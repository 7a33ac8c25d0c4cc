/*
 * Fakes a token refresh: it ignores the given holder and builds a random one-year Bearer token. It
 * wraps the token through TokenHolder.from and dispatches a TokenRefreshedAction on the
 * supervisorScope inherited from ScopedJobHolder.
 */
package com.miletec.apps.network.auth

import com.miletec.apps.domain.authn.AccessToken
import com.miletec.apps.domain.authn.TokenRefreshedAction
import app.dispatch.Dispatcher
import app.core.RandomStrings
import app.jobs.ScopedJobHolder
import mini.Resource
import retrofit2.Response

class TokenRefreshControllerFake(
    private val dispatcher: Dispatcher
) : TokenRefreshController, ScopedJobHolder() {

    override fun refreshToken(tokenHolder: TokenHolder?) {
        // 31536000 is 365 days in seconds, the same lifetime AuthNApiFake uses.
        val accessToken = AccessToken(
            token = RandomStrings.randomAlphanumeric(50),
            expiresInSeconds = 31536000L,
            refreshToken = RandomStrings.randomAlphanumeric(50),
            requirePasswordChange = false,
            tokenType = "Bearer"
        )
        dispatcher.dispatchIn(
            TokenRefreshedAction(
                TokenHolder.from(Response.success(accessToken)),
                Resource.h()
            ),
            supervisorScope
        )
    }

}
