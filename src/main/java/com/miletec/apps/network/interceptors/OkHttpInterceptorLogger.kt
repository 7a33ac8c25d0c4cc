package com.miletec.apps.network.interceptors

import logging.AppLogger
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logger that forwards HTTP client log messages under the "OkHttpClient" tag.
 */
class OkHttpInterceptorLogger : HttpLoggingInterceptor.Logger {

    /**
     * Writes a single HTTP client log line.
     *
     * @param message - means the HTTP client message
     */
    override fun log(message: String) {
        // Each message passes through unchanged under the fixed "OkHttpClient" tag.
        AppLogger
            .tag("OkHttpClient")
            .d(message)
    }
}
