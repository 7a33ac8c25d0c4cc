package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `SslHandshakeLoggingBinding` object binds a `SslHandshakeLoggingInterceptor` to the DI system as an NETWORK-scoped `TypedInterceptor`.
 */
internal object SslHandshakeLoggingBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.NETWORK,
        interceptor = SslHandshakeLoggingInterceptor(
            di = singleton.di
        ),
        depth = 1
    )
}
