package analytics

import app.analytics2.ImpressionEvent

/**
 * The version goes into the content detail; for example, "8.0" gives "Versión mínima 8.0".
 */
data class NextMinOsVersionDisclaimerAnalyticsImpressionEvent(
    val androidVersionName: String
) : ImpressionEvent(
    screen = "DISCLAIMER_ALERT",
    contentDetail = "Versión mínima $androidVersionName"
)
