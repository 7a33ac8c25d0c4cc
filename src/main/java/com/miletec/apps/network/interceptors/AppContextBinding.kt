package com.miletec.apps.network.interceptors

import android.content.Context
import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import chucker.LoggingInterceptor
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `AppContextBinding` object binds an interceptor built from the application [Context]
 * to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object AppContextBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = LoggingInterceptor(
            // Resolves the Context instance from the direct DI container
            singleton.Instance(
                d_2(q_2.e(object : n_2<Context>() {}.superType) as i_2<Context>, Context::class.java),
                null
            ) as Context
        ),
        depth = 5
    )
}
