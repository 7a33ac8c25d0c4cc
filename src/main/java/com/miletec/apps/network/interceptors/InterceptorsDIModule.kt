package com.miletec.apps.network.interceptors

import app.kodein.DiModuleProvider
import org.kodein.di.DI

/**
 * Priorities run 1 to 13 with no repeats; a new interceptor should take an unused number.
 */
private const val SSL_HANDSHAKE_LOGGING_INTERCEPTOR_PRIORITY = 1
private const val SSL_HANDSHAKE_PROCESSOR_INTERCEPTOR_PRIORITY = 2
private const val REQUEST_RATE_LOGGING_INTERCEPTOR_PRIORITY = 3
private const val HTTP_REQUEST_LOGGING_INTERCEPTOR_PRIORITY = 4
private const val CHUCKER_INTERCEPTOR_PRIORITY = 5
private const val DEBUG_HTTP_LOGGING_INTERCEPTOR_PRIORITY = 6
private const val HTTP_PERFORMANCE_INTERCEPTOR_PRIORITY = 7
private const val STETHO_INTERCEPTOR_PRIORITY = 8
private const val AUTHENTICATOR_INTERCEPTOR_PRIORITY = 9
private const val FRONT_HEADERS_INTERCEPTOR_PRIORITY = 10
private const val LANGUAGE_INTERCEPTOR_PRIORITY = 11
private const val CONNECTIVITY_INTERCEPTOR_PRIORITY = 12
private const val BASE_URL_OVERRIDE_INTERCEPTOR_PRIORITY = 13

/**
 * Plain tag strings; every binding and lookup must use these exact values.
 */
const val INTERCEPTOR_AUTH_TAG = "auth"
const val INTERCEPTOR_NOT_AUTH_TAG = "not_auth"

//If true, it will override the base url
private const val ENABLE_OVERRIDE_BASE_URL = false

/**
 * One source value per caller kind: app, service widget and service notifications.
 */
const val INTERCEPTOR_FRONT_HEADER_SOURCE_APP = "front_header_source_app"
const val INTERCEPTOR_FRONT_HEADER_SOURCE_SERVICE_WIDGET = "front_header_source_service_widget"
const val INTERCEPTOR_FRONT_HEADER_SOURCE_SERVICE_NOTIFICATIONS =
    "front_header_source_service_notifications"

/**
 * Dependency injection module for the interceptors package of the application.
 *
 * This object is responsible for providing the necessary dependency injection configuration
 * for the interceptors used throughout the application.
 */
object InterceptorsDIModule : DiModuleProvider() {
    /**
     * Returns InterceptorsDIBuilder on every access, so all of this module's bindings come from
     * there.
     */
    override val builder: DI.Builder.() -> Unit
        get() = InterceptorsDIBuilder
}
