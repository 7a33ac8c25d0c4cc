/*
 * Wraps a non-null reset password failure as an AppErrorEvent under "RESET_PASSWORD".
 */
package analytics

import app.analytics2.AppErrorEvent

data class ResetPasswordAnalyticsAppErrorEvent(
    val exception: Throwable
) : AppErrorEvent("RESET_PASSWORD", exception)
