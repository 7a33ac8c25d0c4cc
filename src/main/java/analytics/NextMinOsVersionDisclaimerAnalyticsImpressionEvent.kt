package analytics

import app.analytics2.ImpressionEvent

/**
 * The version goes into screenName; for example, "8.0" gives "Versión mínima 8.0".
 */
data class NextMinOsVersionDisclaimerAnalyticsImpressionEvent(
    val androidVersionName: String
) : ImpressionEvent(
    sectionName = "DISCLAIMER_ALERT",
    screenName = "Versión mínima $androidVersionName"
)
