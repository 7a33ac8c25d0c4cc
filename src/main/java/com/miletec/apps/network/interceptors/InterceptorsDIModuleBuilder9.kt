/*
 * Builds an APPLICATION-context TypedInterceptor around a UserAgentInterceptor, paired with the
 * number 10. The Context is resolved from the container that calls invoke, and the user agent
 * string comes from AppAnalytics.BrandValues.
 */
package com.miletec.apps.network.interceptors

import android.content.Context
import app.core.AppAnalytics
import com.miletec.apps.network.interceptors.models.TypedInterceptor
import com.miletec.apps.network.interceptors.models.TypedInterceptorContextType
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object InterceptorsDIModuleBuilder9 : Function1<NoArgBindingDI<Any>, TypedInterceptor> {
  override
  fun invoke(singleton: NoArgBindingDI<Any>): TypedInterceptor {
    // All lookups in this builder go through this direct view of the calling container.
    val _deps = singleton.directDI
    // Resolves the Context binding through a generic type token, as instance() does
    @Suppress("UNCHECKED_CAST")
    val _contextToken =
        typeToken(InterceptorsDIModuleBuilder9InstanceDefault1().superType) as JVMTypeToken<Context>
    // The Context is requested with a null tag, so only an untagged Context binding can satisfy
    // it.
    val _context = _deps.Instance(GenericJVMTypeTokenDelegate(_contextToken, Context::class.java), null)
    // Read on every invoke and handed to the interceptor as a plain value.
    val _userAgent = AppAnalytics.BrandValues.userAgent()
    val _instance =
        UserAgentInterceptor(_context, _userAgent)
    return TypedInterceptor(TypedInterceptorContextType.APPLICATION, _instance, 10)
  }
}
