/*
 * Captures TypedInterceptor as a generic supertype, so the type argument stays readable through
 * reflection at runtime.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import bs.TypeReference

public class InterceptorsDIModuleBuilder1BindSetDefault1 : TypeReference<TypedInterceptor>()
