package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `NoOpBinding` object binds a `NoOpInterceptor` to the DI system as an NETWORK-scoped `TypedInterceptor`.
 */
internal object NoOpBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { _ ->
    TypedInterceptor(
        type = TypedInterceptorContextType.NETWORK,
        interceptor = NoOpInterceptor(),
        depth = 8
    )
}
