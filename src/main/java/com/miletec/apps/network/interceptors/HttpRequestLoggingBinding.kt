package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `HttpRequestLoggingBinding` object binds a `HttpRequestLoggingInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object HttpRequestLoggingBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = HttpRequestLoggingInterceptor(
            di = singleton.di
        ),
        depth = 4
    )
}
