/*
 * Builds the "login" AnalyticsEvent as a Bundle holding the method, the user id under crm_id, the
 * business unit and, when present, a transformed username.
 */
package analytics

import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.util.md5Hex

data class LoginSuccessAnalyticsEvent(
    val username: String?,
    val method: LoginTrackingMethod,
    val userId: String,
    val businessUnit: String
) : AnalyticsEvent(
    eventName = "login",
    bundle = Bundle().apply {
        /**
         * The method is stored through toString, so its text form is what reaches the bundle.
         */
        putString("method", method.toString())
        putString("crm_id", userId)
        putString("business_unit", businessUnit)

        /**
         * Inside apply the receiver is the username string, so putString still targets the Bundle;
         * a null username leaves content_type out.
         */
        username?.apply {
            // Lowercasing before md5Hex makes "ABC" and "abc" produce the same content_type value.
            putString("content_type", lowercase().md5Hex())
        }
    }
)
