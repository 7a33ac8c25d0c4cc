/*
 * Captures TypedInterceptor as a generic supertype, so its type argument stays readable at
 * runtime.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import bs.TypeReference

public class InterceptorsDIModuleBuilder1InSet8 : TypeReference<TypedInterceptor>()
