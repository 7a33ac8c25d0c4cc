package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import xr.k_2

/**
 * The `FrontSourceAppBinding` object binds a `FrontSourceHeaderInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object FrontSourceAppBinding : (k_2<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = FrontSourceHeaderInterceptor(
            source = "app"
        ),
        depth = 10
    )
}
