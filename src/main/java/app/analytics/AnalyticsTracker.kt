/*
 * Contract for logging events, setting or clearing user properties, classifying clients by stored
 * account and reporting granted permissions.
 */
package app.analytics

interface AnalyticsTracker {

    fun logEvent(event: AnalyticsEvent)

    fun setTracking(enabled: Boolean)

    fun setUserProperty(userProperty: Property)

    fun clearUserProperty(userPropertyType: PropertyKey)

    fun getClientType(userId: String): ClientType

    fun logPermissions()

    val username: String?

}
