/*
 * Declares a TypeReference subclass bound to TypedInterceptor, with no members of its own.
 */
package com.miletec.apps.network.interceptors

import com.miletec.apps.network.interceptors.models.TypedInterceptor
import bs.TypeReference

class TypedInterceptorTypeReference9 : TypeReference<TypedInterceptor>()
