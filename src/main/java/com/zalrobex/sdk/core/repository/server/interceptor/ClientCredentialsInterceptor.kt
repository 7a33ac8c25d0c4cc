/*
 * OkHttp interceptor that adds credentials and headers to each outgoing request before sending it
 * on. When the body is a form, it is rebuilt with the original fields plus client id, client
 * secret, timezone and, if it can be read, the ISO-3 language. Any other body, including none,
 * passes through unchanged. An X-User-Id header is added only when the stored account is valid,
 * followed by every pair from getHeaders(). Both repositories are resolved lazily from the context
 * on first use.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ClientCredentials
import com.zalrobex.weplansdk.SdkAccountRepository
import com.zalrobex.weplansdk.SdkInterceptor
import com.zalrobex.weplansdk.SdkLookup
import com.zalrobex.weplansdk.SdkRepositoryProvider
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import java.util.Locale
import java.util.MissingResourceException

internal class ClientCredentialsInterceptor(
    private val context: Context,
    private val clientCredentials: ClientCredentials,
): SdkInterceptor<Interceptor>(), Interceptor {

    /**
     * Lazy, so no repository is looked up until a request first needs the account id.
     */
    private val sdkAccountRepository: SdkAccountRepository by lazy {
        SdkRepositoryProvider.from(context).sdkAccountRepository()
    }
    private val sdkLookup: SdkLookup by lazy {
        SdkRepositoryProvider.from(context).sdkLookup()
    }
    private val emptyResponseBody: EmptyResponseBody by lazy { EmptyResponseBody() }

    override val interceptor: Interceptor get() = this

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalBody = originalRequest.body

        // FormBody cannot be changed in place, so credentials go into a copied builder. A null or
        // non-form body is passed on as it is.
        val modifiedBody =
            if (originalBody is FormBody) {
                withCredentials(originalBody)
            } else {
                originalBody
            }

        // Setting the same method again is what attaches the possibly replaced body to the new
        // request.
        val requestBuilder = originalRequest
            .newBuilder()
            .method(originalRequest.method, modifiedBody)

        // Add default headers
        getWeplanAccountId()?.let { requestBuilder.addHeader("X-User-Id", it.toString()) }
        getHeaders()
            .forEach {
                requestBuilder.addHeader(it.first, it.second)
            }

        return chain.proceed(requestBuilder.build())
    }

    /**
     * Original fields come first, then the credential fields, with language last. Names are not
     * checked for duplicates, so a form that already holds client_id ends up sending it twice.
     */
    private fun withCredentials(requestBody: FormBody): FormBody {
        val body = copyFormBuilder(requestBody)
            .add("client_id", clientCredentials.clientId())
            .add("client_secret", clientCredentials.clientSecret())
            .add("timezone", getTimeZone())

        getIso3Language()?.also {
            body.add("language", it)
        }

        return body.build()
    }

    private fun copyFormBuilder(formBody: FormBody): FormBody.Builder {
        val result = FormBody.Builder()
        for (i in 0 until formBody.size) {
            result.add(formBody.name(i), formBody.value(i))
        }
        return result
    }

    /**
     * isO3Language throws MissingResourceException when the locale has no three-letter code. In
     * that case this returns null and the language field is left out, so the request still goes
     * ahead.
     */
    private fun getIso3Language() = try {
        Locale.getDefault().isO3Language
    } catch (e: MissingResourceException) {
        Logger.error(e, "Error to obtain the current Language ISO")
        null
    }

    private fun getTimeZone() = WeplanDateUtils.getDefaultTimeZone()

    /**
     * Returns null for an account without a valid account id, so no X-User-Id header is added.
     */
    private fun getWeplanAccountId(): Int? {
        return sdkAccountRepository.getSdkAccount()
            .let {
                if (it.hasValidWeplanAccount()) {
                    it.weplanAccountId
                } else {
                    null
                }
            }
    }

    class EmptyResponseBody : ResponseBody() {
        override fun contentLength(): Long = 0L

        override fun contentType(): MediaType? = null

        override fun source(): BufferedSource = Buffer()
    }

}
