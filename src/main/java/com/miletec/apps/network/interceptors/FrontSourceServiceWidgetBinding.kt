package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `FrontSourceServiceWidgetBinding` object binds a `FrontSourceHeaderInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object FrontSourceServiceWidgetBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = FrontSourceHeaderInterceptor(
            source = "service-widget"
        ),
        depth = 10
    )
}
