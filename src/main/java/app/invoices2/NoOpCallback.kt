/*
 * Singleton function that does nothing, the default onClick of InvoiceDownloadCard.
 */
package app.invoices2

object NoOpCallback : () -> Unit {
    override fun invoke() {
    }
}
