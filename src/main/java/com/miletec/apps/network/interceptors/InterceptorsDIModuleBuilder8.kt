/*
 * Builds an APPLICATION-context TypedInterceptor that wraps an OkHttp logging interceptor, paired
 * with the number 6; the binding argument is not used.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.bindings.NoArgBindingDI

internal object InterceptorsDIModuleBuilder8 : Function1<NoArgBindingDI<Any>, TypedInterceptor> {
  override
  fun invoke(singleton: NoArgBindingDI<Any>): TypedInterceptor {
    // Each message is forwarded to OkHttp's default logger, but at level NONE nothing is logged,
    // so output appears only if the level is raised.
    val interceptor = HttpLoggingInterceptor { message -> HttpLoggingInterceptor.Logger.DEFAULT.log(message) }
        .setLevel(HttpLoggingInterceptor.Level.NONE)
    return TypedInterceptor(TypedInterceptorContextType.APPLICATION, interceptor, 6)
  }
}
