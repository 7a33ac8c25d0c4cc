/*
 * Error event for code validation failures; the exception passed in may be null.
 */
package analytics

import app.analytics2.AppErrorEvent

data class NetflixServiceValidationErrorAnalyticsEvent(
    val exception: Throwable?
) : AppErrorEvent("NETFLIX", exception)
