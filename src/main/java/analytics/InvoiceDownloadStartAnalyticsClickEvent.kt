/*
 * File download event for an invoice: url becomes linkUrl, fileName and the optional linkText pass
 * through, and both content fields are fixed.
 */
package analytics

import app.analytics2.FileDownloadEvent

data class InvoiceDownloadStartAnalyticsClickEvent(
    val url: String,
    val linkText: String? = null,
    val fileName: String
) : FileDownloadEvent(
    fileName = fileName,
    linkUrl = url,
    linkText = linkText,
    contentPrimary = "INVOICES",
    contentSecondary = "descarga iniciada"
)
