package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `LanguageBinding` object binds a `LanguageInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object LanguageBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = LanguageInterceptor(
            di = singleton.di
        ),
        depth = 11
    )
}
