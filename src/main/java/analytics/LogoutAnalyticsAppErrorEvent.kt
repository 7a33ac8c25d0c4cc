package analytics

import app.analytics2.AppErrorEvent

/**
 * Uses named arguments, so "LOGOUT" is the screenName; the exception may be null.
 */
data class LogoutAnalyticsAppErrorEvent(
    val exception: Throwable?
) : AppErrorEvent(screenName = "LOGOUT", exception = exception)
