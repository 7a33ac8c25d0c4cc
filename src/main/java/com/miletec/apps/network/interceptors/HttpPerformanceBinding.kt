package com.miletec.apps.network.interceptors

import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.google.firebase.perf.FirebasePerformance
import com.miletec.apps.domain.userpreferences.AppPreferencesStore
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI

/**
 * The `HttpPerformanceBinding` object binds a [HttpPerformanceInterceptor] to the DI system as an APPLICATION-scoped [TypedInterceptor].
 */
internal object HttpPerformanceBinding : (NoArgBindingDI<out Any>) -> TypedInterceptor by { singleton ->
    TypedInterceptor(
        type = TypedInterceptorContextType.APPLICATION,
        interceptor = HttpPerformanceInterceptor(
            // Both dependencies are resolved from the direct DI container
            firebasePerformance = singleton.Instance(
                d_2(
                    q_2.e(object : n_2<FirebasePerformance>() {}.superType) as i_2<FirebasePerformance>,
                    FirebasePerformance::class.java
                ),
                null
            ) as FirebasePerformance,
            preferencesStore = singleton.Instance(
                d_2(
                    q_2.e(object : n_2<AppPreferencesStore>() {}.superType) as i_2<AppPreferencesStore>,
                    AppPreferencesStore::class.java
                ),
                null
            ) as AppPreferencesStore,
            di = singleton.di
        ),
        depth = 7
    )
}
