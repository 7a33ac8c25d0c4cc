package analytics

import app.analytics2.AppErrorEvent

/**
 * Uses named arguments, so "LOGOUT" is the module; the exception may be null.
 */
data class LogoutAnalyticsAppErrorEvent(
    val exception: Throwable?
) : AppErrorEvent(module = "LOGOUT", throwable = exception)
