package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `RequestRateLoggingBinding` object binds a `RequestRateLoggingInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object RequestRateLoggingBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = RequestRateLoggingInterceptor(
            di = singleton.di
        ),
        depth = 3
    )
}
