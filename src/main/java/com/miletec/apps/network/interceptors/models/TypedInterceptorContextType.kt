package com.miletec.apps.network.interceptors.models

/**
 * Where an interceptor sits in OkHttp: on the application chain (once per call) or on the network chain (once per
 * request sent, after redirects and cache).
 */
enum class TypedInterceptorContextType {
    APPLICATION,
    NETWORK,
}
