package com.miletec.apps.network

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.sortByPriority
import okhttp3.OkHttpClient
import org.kodein.di.instance
import xr.NoArgBindingDI

/**
 * Builds the client of the backend APIs (tag "ragnarok_app"): the "auth" set (the bearer) with the "not_auth" one.
 */
object AuthnHttpClientSingleton : (NoArgBindingDI<*>) -> OkHttpClient {
    /**
     * Interceptors present in both the auth and not_auth sets appear once after the set union. The
     * source-app header interceptor is sorted by priority with the rest, not appended last.
     */
    override fun invoke(singleton: NoArgBindingDI<*>): OkHttpClient {
        val builder: OkHttpClient.Builder = RagnarokNetworkDIModule.getOkHttpBuilder(
            singleton.instance(),
            singleton.instance()
        )

        // Interceptors are attached in priority order
        (singleton.instance<Set<TypedInterceptor>>("auth") +
                singleton.instance<Set<TypedInterceptor>>("not_auth") +
                singleton.instance<TypedInterceptor>("front_header_source_app")
                ).sortByPriority().forEach { interceptor ->
            interceptor.attachTo(builder)
        }

        return builder.build()
    }
}
