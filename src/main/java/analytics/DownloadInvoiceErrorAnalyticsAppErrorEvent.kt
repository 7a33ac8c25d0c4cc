/*
 * Wraps a non-null invoice download failure as an AppErrorEvent under the "INVOICES" module.
 */
package analytics

import app.analytics2.AppErrorEvent

data class DownloadInvoiceErrorAnalyticsAppErrorEvent(
    val exception: Throwable
) : AppErrorEvent("INVOICES", exception)
