/*
 * Singleton ServicesEvent that pairs "INVOICES" with a fixed label for the download result.
 */
package analytics

import app.analytics2.ServicesEvent

object InvoiceDownloadSuccessEvent : ServicesEvent("INVOICES", "descarga exitosa")
