package chucker

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes every request through unchanged; the constructor arguments are ignored.
 */
class LoggingInterceptor @JvmOverloads constructor(
    context: Context,
    collector: Any? = null,
    maxContentLength: Any? = null,
    headersToRedact: Any? = null,
    alwaysReadResponseBody: Any? = null,
) : Interceptor {
    /**
     * Nothing is recorded, and the response body is left unread, so callers still receive it
     * whole.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(chain.request())
    }
}
