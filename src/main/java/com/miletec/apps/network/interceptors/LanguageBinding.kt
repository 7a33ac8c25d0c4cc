package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import xr.k_2

/**
 * The `LanguageBinding` object binds a `LanguageInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object LanguageBinding : (k_2<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = LanguageInterceptor(
            di = singleton.di
        ),
        depth = 11
    )
}
