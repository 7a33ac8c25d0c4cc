/*
 * Passes each request to the rest of the chain exactly as it was received and returns the chain's
 * response, without changing the URL, headers or body.
 */
package com.miletec.apps.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware

class BaseUrlOverrideInterceptor(
    override val di: DI,
    val enabled: Boolean
) : Interceptor, DIAware {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }

    companion object {
        private const val OVERRIDE_HOST = "feature-preview.dev.k8s.example"
        private val OVERRIDE_PATH_REGEX = "^/users-api/.*".toRegex()
    }
}
