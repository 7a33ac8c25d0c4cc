package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `SslHandshakeProcessorBinding` object binds a [SslHandshakeProcessorInterceptor] to the DI system as an APPLICATION-scoped [TypedInterceptor].
 */
internal object SslHandshakeProcessorBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = SslHandshakeProcessorInterceptor(
            di = singleton.di
        ),
        depth = 2
    )
}
