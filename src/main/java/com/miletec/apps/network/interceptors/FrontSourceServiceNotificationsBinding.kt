package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `FrontSourceServiceNotificationsBinding` object binds a `FrontSourceHeaderInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object FrontSourceServiceNotificationsBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = FrontSourceHeaderInterceptor(
            source = "service-notifications"
        ),
        depth = 10
    )
}
