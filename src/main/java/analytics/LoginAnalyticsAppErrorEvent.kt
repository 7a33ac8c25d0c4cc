/*
 * Error event for login failures under the "LOGIN" module; the exception may be null.
 */
package analytics

import app.analytics2.AppErrorEvent

data class LoginAnalyticsAppErrorEvent(
    val exception: Throwable?
) : AppErrorEvent("LOGIN", exception)
