/*
 * Turns a Retrofit HttpException into the app's typed exceptions by status code, parsing the error
 * body with Moshi when there is a response. It unwraps cancellations so their cause is mapped
 * instead.
 */
package app.error

import app.util.parseHttpError
import com.miletec.apps.ui.exceptions.AppInternalException
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import com.miletec.apps.ui.exceptions.HttpConflictException
import com.miletec.apps.ui.exceptions.HttpForbiddenException
import com.miletec.apps.ui.exceptions.HttpNotImplementedException
import com.miletec.apps.ui.exceptions.ServerInternalException
import com.squareup.moshi.Moshi
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class ExceptionMapper(private val moshi: Moshi) {

    fun map(throwable: Throwable): Throwable {
        return if (throwable is HttpException) {
            // Null when there is no response; the 409 branch does not use this body.
            val errorResponse = throwable.response()?.let { it.parseHttpError(moshi) }
            when {
                throwable.code() == 401 -> HttpAuthenticationException(throwable, errorResponse)
                throwable.code() == 403 -> HttpForbiddenException(throwable, errorResponse)
                throwable.code() == 409 -> HttpConflictException(throwable)
                // 401, 403 and 409 match first, so this branch covers 400 and the rest of 402 to
                // 499, such as 404 or 429.
                throwable.code() == 400 || throwable.code() in 402..499 -> {
                    HttpClientErrorException(throwable, throwable.code(), errorResponse)
                }
                throwable.code() == 501 -> HttpNotImplementedException(throwable, errorResponse)
                // 501 is taken above, so a 503 lands here; codes below 400 or at 1000 and above
                // fall to AppInternalException.
                throwable.code() == 500 || throwable.code() in 502..999 -> {
                    ServerInternalException(throwable, throwable.code(), errorResponse)
                }
                else -> AppInternalException(throwable)
            }
        } else {
            if (throwable is CancellationException) {
                // Recurses on the cause, so a cancellation wrapping an HttpException with code 401
                // becomes HttpAuthenticationException; with no cause the cancellation itself is
                // returned.
                throwable.cause?.let { map(it) } ?: throwable
            } else {
                throwable
            }
        }
    }
}
