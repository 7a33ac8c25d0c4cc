package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `BaseUrlOverrideBinding` object binds a `BaseUrlOverrideInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object BaseUrlOverrideBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = BaseUrlOverrideInterceptor(
            di = singleton.di,
            false
        ),
        depth = 13
    )
}
