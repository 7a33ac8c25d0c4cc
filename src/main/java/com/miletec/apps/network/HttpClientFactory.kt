/*
 * Builds an OkHttpClient from dependencies held in a DI container, so the object can serve as a
 * binding's factory function. It first gets a builder from
 * RagnarokNetworkDIModule.getOkHttpBuilder, using the app HTTP config and a Cache. It then adds
 * the interceptors tagged "auth" and "not_auth" and one tagged single interceptor, attaches them
 * all in priority order, and builds the client.
 */
package com.miletec.apps.network

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.sortByPriority
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.kodein.di.instance
import org.kodein.di.bindings.NoArgBindingDI

/**
 * As a function value, this singleton can be passed wherever a NoArgBindingDI is mapped to an OkHttpClient.
 */
object HttpClientFactory : (NoArgBindingDI<*>) -> OkHttpClient {

    /**
     * The three tagged lookups are joined with plus into one collection before sorting, so
     * priority rather than tag decides where each interceptor sits in the chain.
     */
    override operator fun invoke(it: NoArgBindingDI<*>): OkHttpClient {
        // Each lookup resolves a generic type token and asks the DI container for the (tagged) instance.
        val builder = RagnarokNetworkDIModule.getOkHttpBuilder(
            it.instance<RagnarokAppHttpConfig>(),
            it.Instance(d_2(q_2.e(object : n_2<Cache>() {}.superType) as i_2<Cache>, Cache::class.java), null),
        )
        (it.Instance(
            d_2(
                q_2.e(object : n_2<Set<TypedInterceptor>>() {}.superType) as i_2<Set<TypedInterceptor>>,
                Set::class.java
            ),
            "auth"
        ) +
                    it.Instance(
                        d_2(
                            q_2.e(object : n_2<Set<TypedInterceptor>>() {}.superType) as i_2<Set<TypedInterceptor>>,
                            Set::class.java
                        ),
                        "not_auth"
                    ) +
                    it.Instance(
                        d_2(
                            q_2.e(object : n_2<TypedInterceptor>() {}.superType) as i_2<TypedInterceptor>,
                            TypedInterceptor::class.java
                        ),
                        "front_header_source_service_notifications"
                    ))
                    .sortByPriority()
                    .forEach { interceptor -> interceptor.attachTo(builder) }
        // Interceptors must all be attached before this build, because the client is built from
        // the builder's state at this point.
        return builder.build()
    }
}
