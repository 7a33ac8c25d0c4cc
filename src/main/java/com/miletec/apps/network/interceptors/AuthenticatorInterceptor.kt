/*
 * Adds an Authorization header to OkHttp requests from the token held in AuthNStore state,
 * refreshing the token first when it has expired. intercept reads the store and, on expiry, blocks
 * the calling thread on performRefresh. performRefresh dispatches a refresh action and waits on
 * the store's state flow until the refresh task finishes. Requests made without a token pass
 * through unchanged.
 */
package com.miletec.apps.network.interceptors

import app.dispatch.Dispatcher
import app.dispatch.mapState
import app.dispatch.stateFlow
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.network.auth.TokenHolder
import java.util.Date
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

class AuthenticatorInterceptor(
    override val di: DI,
    private val dispatcher: Dispatcher,
) : Interceptor,
    DIAware {
    private val authNStore: AuthNStore by instance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Without a token holder, the request goes out unauthenticated instead of failing.
        if (!authNStore.state.hasTokenHolder) return chain.proceed(request)

        val tokenHolder = authNStore.state.tokenHolder!!

        // Expiry is checked against the current time on every request. If the refresh fails, its
        // exception propagates out of intercept.
        return if (tokenHolder.isExpired(Date())) {
            val refreshedTokenHolder =
                runBlocking {
                    performRefresh()
                }

            runRequestWithAuth(request, chain, refreshedTokenHolder)
        } else {
            runRequestWithAuth(request, chain, tokenHolder)
        }
    }

    /**
     * Dispatches a token refresh and waits until the refresh task ends,
     * returning the new token holder or throwing the refresh error.
     */
    private suspend fun performRefresh(): TokenHolder {
        dispatcher.dispatch(RefreshTokenAction)
        // Waits for the first terminal state of the refresh task. On success, the new holder is
        // read back from the store state; on failure, the task's exception is rethrown.
        return authNStore
            .stateFlow()
            .mapState { it.refreshTask }
            .filter { it.isTerminal }
            .map {
                if (it.isSuccess) {
                    return@map authNStore.state.tokenHolder!!
                } else {
                    throw it.exceptionOrNull()!!
                }
            }.first()
    }

    private fun runRequestWithAuth(
        request: Request,
        chain: Interceptor.Chain,
        tokenHolder: TokenHolder,
    ): Response =
        chain.proceed(
            request
                .newBuilder()
                .header("Authorization", tokenHolder.authTokenWithTokenType)
                .build(),
        )
}
