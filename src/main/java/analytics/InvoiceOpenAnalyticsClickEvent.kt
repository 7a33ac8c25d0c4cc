package analytics

import app.analytics2.ClickEvent

/**
 * The URL itself is sent as link text, and isOnlyLogFirebase is set to true.
 */
data class InvoiceOpenAnalyticsClickEvent(
    val url: String
) : ClickEvent(
    linkText = url,
    sectionName = "INVOICES",
    screenName = "descarga abierta",
    isOnlyLogFirebase = true
)
