/*
 * Stamps every outgoing request with an x-front-client-source header that carries the string given
 * at construction.
 */
package com.miletec.apps.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * # x-front-client-source
 * Custom API Header
 * @example "x-front-client-source": "application name"
 */
class FrontSourceHeaderInterceptor(
    private val source: String,
) : Interceptor {
    /**
     * header() replaces any existing value rather than adding a second one, so the request always
     * carries exactly one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain
                .request()
                .newBuilder()
                .header("x-front-client-source", source)
                .build(),
        )
}
