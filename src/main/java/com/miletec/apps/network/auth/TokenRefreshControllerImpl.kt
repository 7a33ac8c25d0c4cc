package com.miletec.apps.network.auth

import app.authn.GrantType
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import com.miletec.apps.domain.authn.TokenRefreshedAction
import kotlinx.coroutines.launch
import mini.Resource
import retrofit2.HttpException

/**
 * Exchanges the refresh token for a new access token at the authn token endpoint and sends the outcome as a
 * [TokenRefreshedAction]. On failure the old holder goes with the mapped error, so AuthNStore keeps the session
 * after a network error and ends it after any other (a spent or unknown refresh token answers 401).
 */
class TokenRefreshControllerImpl(
    private val authNApi: AuthNApi,
    private val dispatcher: Dispatcher,
    private val exceptionMapper: ExceptionMapper,
) : TokenRefreshController, ScopedJobHolder() {

    override fun refreshToken(tokenHolder: TokenHolder?) {
        supervisorScope.launch {
            val action = try {
                val refreshToken = checkNotNull(tokenHolder?.refreshToken) { "There is no refresh token" }
                val response = authNApi.refreshToken(
                    buildAuthorization("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"),
                    GrantType.REFRESH_TOKEN.value,
                    refreshToken
                )
                if (!response.isSuccessful) throw HttpException(response)
                TokenRefreshedAction(TokenHolder.from(response), Resource.h())
            } catch (exception: Exception) {
                TokenRefreshedAction(tokenHolder, Resource.b<Unit>(exceptionMapper.map(exception)))
            }
            dispatcher.dispatch(action)
        }
    }
}
