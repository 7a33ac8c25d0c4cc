/*
 * Maps the failure held by a Resource onto the app's AppException types. Retrofit HTTP errors are
 * classified by status code, app exceptions are passed through unchanged, and anything else is
 * wrapped.
 */
package app.exceptions

import com.miletec.apps.ui.exceptions.AppException
import com.miletec.apps.ui.exceptions.AppInternalException
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import com.miletec.apps.ui.exceptions.ServerInternalException
import mini.Resource
import retrofit2.HttpException

/**
 * Function for converting a [Resource.exceptionOrNull] to an [AppException].
 */
@Deprecated(
    message = "Exceptions should get transformed at controller level",
    replaceWith = ReplaceWith("exceptionOrNull")
)
fun Resource<*>.toAppException(): AppException = when (val exception = exceptionOrNull()) {
    is HttpException -> when (exception.code()) {
        401 -> HttpAuthenticationException(exception)
        // 401 is matched on the line above, so this branch takes every other 4xx code; for
        // example, 404 becomes an HttpClientErrorException carrying 404.
        400, in 402..499 -> HttpClientErrorException(exception, exception.code())
        in 500..999 -> ServerInternalException(exception, exception.code())
        else -> AppInternalException(exception)
    }
    is ServerInternalException -> {
        exception
    }
    is AppException -> {
        exception
    }
    else -> {
        // A null from exceptionOrNull fails every type check and also lands here, where it is
        // wrapped as is.
        AppInternalException(exception)
    }
}
