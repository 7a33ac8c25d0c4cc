/*
 * Builds the OkHttpClient for the service widget backend. A shared base builder gets the "auth"
 * and "not_auth" interceptor sets plus the service-widget source header interceptor, merged and
 * then attached in priority order.
 */
package com.miletec.apps.network

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.sortByPriority
import okhttp3.OkHttpClient
import org.kodein.di.instance
import xr.NoArgBindingDI

object ServiceWidgetHttpClientSingleton : (NoArgBindingDI<*>) -> OkHttpClient {
    override fun invoke(singleton: NoArgBindingDI<*>): OkHttpClient {
        // Both builder arguments are resolved by the parameter types of getOkHttpBuilder.
        val builder: OkHttpClient.Builder = RagnarokNetworkDIModule.getOkHttpBuilder(
            singleton.instance(),
            singleton.instance()
        )

        // Interceptors are attached in priority order
        (singleton.instance<Set<TypedInterceptor>>("auth") +
                singleton.instance<Set<TypedInterceptor>>("not_auth") +
                singleton.instance<TypedInterceptor>("front_header_source_service_widget")
                ).sortByPriority().forEach { interceptor ->
            interceptor.attachTo(builder)
        }

        // Every interceptor must be attached before build(), because later changes to the builder
        // do not reach the returned client.
        return builder.build()
    }
}
