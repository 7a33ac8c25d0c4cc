package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `FrontHeadersBinding` object binds a `FrontHeadersInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object FrontHeadersBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = FrontHeadersInterceptor(
            di = singleton.di
        ),
        depth = 10
    )
}
