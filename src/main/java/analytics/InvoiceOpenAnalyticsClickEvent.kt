package analytics

import app.analytics2.ClickEvent

/**
 * The URL itself is sent as the link.
 */
data class InvoiceOpenAnalyticsClickEvent(
    val url: String
) : ClickEvent(
    linkUrl = url,
    contentPrimary = "INVOICES",
    contentSecondary = "descarga abierta"
)
