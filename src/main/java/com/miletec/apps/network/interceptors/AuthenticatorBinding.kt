package com.miletec.apps.network.interceptors

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `AuthenticatorBinding` object binds a `AuthenticatorInterceptor` to the DI system as an APPLICATION-scoped `TypedInterceptor`.
 */
internal object AuthenticatorBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = AuthenticatorInterceptor(
            di = singleton.di,
            // Resolves the Dispatcher instance from the direct DI container
            dispatcher = singleton.Instance(
                d_2(q_2.e(object : n_2<Dispatcher>() {}.superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher
        ),
        depth = 9
    )
}
