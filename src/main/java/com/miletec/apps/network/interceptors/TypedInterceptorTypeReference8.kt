/*
 * Declares a TypeReference subclass whose type argument is fixed to TypedInterceptor.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import bs.TypeReference

class TypedInterceptorTypeReference8 : TypeReference<TypedInterceptor>()
