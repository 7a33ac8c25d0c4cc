/*
 * Sets the Accept-Language header on each request from the injected locale controller's current
 * locale, then passes the request down the chain.
 */
package com.miletec.apps.network.interceptors

import locale.LocaleController
import okhttp3.Interceptor
import okhttp3.Response
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

private const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"

class LanguageInterceptor(override val di: DI) : Interceptor, DIAware {

    private val localeController: LocaleController by instance()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val language = localeController.currentLocale.language

        // header() replaces any Accept-Language value already on the request rather than adding a
        // second one.
        val response = chain.proceed(request.header(ACCEPT_LANGUAGE_HEADER, language).build())
        return response
    }
}
