/*
 * Singleton no-op function, the default onClick of InvoiceDownloadItem.
 */
package app.invoices2

object NoOpClickHandler : () -> Unit {
    override fun invoke() {
    }
}
