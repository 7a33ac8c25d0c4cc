/*
 * Holds optional user identity plus whether, and how, a login event should be tracked.
 */
package app.analytics

import analytics.LoginTrackingMethod

data class AnalyticsState(
    val username: String? = null,
    val userId: String? = null,
    val trackLoginEvent: Boolean = false,
    val trackLoginEventMethod: LoginTrackingMethod? = null
)
