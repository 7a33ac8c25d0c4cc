package com.miletec.apps.network.interceptors

import app.core.AppAnalytics
import com.miletec.apps.domain.user.UserStore
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

/**
 * # x-brand
 * Brandname application is running
 * Output Option : [ brandName ]
 *
 * # x-request-id
 * ID of UUID generated for this request
 * Output Option : [ UUID ]
 * @example "x-request-id": "cfb4c5d0-bd22-4c58-8f1a-bca10b067403"
 *
 * # x-request-session-id
 * ID of UUID generated for the session
 * Output Option : [ UUID ]
 * @example "x-request-session-id": "7f7f93b3-a1e3-40d6-88cc-d73f629f11c8"
 *
 * # x-front-platform
 * Platform application is running
 * @example "x-front-platform": "android"
 *
 * # x-front-version
 * version application is running
 * Output Option : [ version ]
 * @example "x-front-version": "21.30.2"
 *
*/

class FrontHeadersInterceptor(
    override val di: DI,
) : Interceptor, DIAware {
    private val userStore: UserStore by instance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest =
            chain
                .request()
                .newBuilder()
                .header("x-brand", AppAnalytics.BrandValues.current())

        // A fresh id is made on every pass through intercept, while the session id stays the same
        // for the session.
        val requestId = UUID.randomUUID().toString()

        return chain.proceed(
            newRequest
                .header("x-request-id", requestId)
                .header("x-request-session-id", userStore.state.sessionId())
                .header("x-front-platform", "android")
                .header("x-front-version", "v23.38.3".replace("v", ""))
                .build(),
        )
    }
}
