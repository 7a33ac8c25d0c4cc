/*
 * Error event for PUK load failures; it accepts only an Exception, not any Throwable.
 */
package analytics

import app.analytics2.AppErrorEvent

data class PukLoadAnalyticsAppErrorEvent(
    val exception: Exception
) : AppErrorEvent("PUK", exception)
