/*
 * Forwards each request to the next link in the chain unchanged and returns that response as it
 * is.
 */
package com.miletec.apps.network.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class NoOpInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }
}
