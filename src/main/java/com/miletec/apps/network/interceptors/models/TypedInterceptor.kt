/*
 * Pairs an interceptor with its registration kind, application or network, and with a depth.
 * sortByPriority orders instances by descending depth before they are attached.
 */
package com.miletec.apps.network.interceptors.models

import okhttp3.Interceptor
import okhttp3.OkHttpClient

data class TypedInterceptor(
    private val type: TypedInterceptorContextType,
    val interceptor: Interceptor,
    val depth: Int,
) {
    fun attachTo(client: OkHttpClient.Builder) {
        when (type) {
            TypedInterceptorContextType.APPLICATION -> client.addInterceptor(interceptor)
            TypedInterceptorContextType.NETWORK -> client.addNetworkInterceptor(interceptor)
        }
    }
}
