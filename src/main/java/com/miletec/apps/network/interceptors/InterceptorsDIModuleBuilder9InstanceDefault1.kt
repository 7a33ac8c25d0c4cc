/*
 * Captures Context as a generic supertype, which InterceptorsDIModuleBuilder9 reads as a type
 * token.
 */
package com.miletec.apps.network.interceptors

import android.content.Context
import bs.TypeReference

public class InterceptorsDIModuleBuilder9InstanceDefault1 : TypeReference<Context>()
