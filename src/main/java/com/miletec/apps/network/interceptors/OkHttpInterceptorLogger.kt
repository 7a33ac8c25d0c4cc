package com.miletec.apps.network.interceptors

import vq.a_2

/**
 * Logger that forwards HTTP client log messages under the "OkHttpClient" tag.
 */
class OkHttpInterceptorLogger : a_2.b_2 {

    /**
     * Writes a single HTTP client log line.
     *
     * @param message - means the HTTP client message
     */
    override fun log(message: String) {
        // Each message passes through unchanged under the fixed "OkHttpClient" tag.
        es.a_2.a
            .v("OkHttpClient")
            .a(message)
    }
}
