/*
 * Wraps a non-null password change failure as an AppErrorEvent under "PASSWORD_CHANGED".
 */
package analytics

import app.analytics2.AppErrorEvent

data class PasswordChangedAnalyticsAppErrorEvent(
    val exception: Throwable
) : AppErrorEvent("PASSWORD_CHANGED", exception)
