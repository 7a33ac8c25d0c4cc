package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `NetworkConnectionBinding` object binds a `NetworkConnectionInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object NetworkConnectionBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = NetworkConnectionInterceptor(
            di = singleton.di
        ),
        depth = 12
    )
}
