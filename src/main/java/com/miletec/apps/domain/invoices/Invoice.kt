/*
 * Models one monthly invoice for an account and builds it from its network form. fromNetwork
 * copies the fields and turns the invoice file key into a full download URL through
 * buildDownloadUrl. The date and the file name are derived once, at construction, from the stored
 * fields. Both are marked transient and stay out of the JSON form.
 */
package com.miletec.apps.domain.invoices

import androidx.annotation.Keep

import com.miletec.apps.network.RagnarokAppHttpConfig
import com.miletec.apps.network.invoices.NetworkInvoice
import com.squareup.moshi.JsonClass

import app.core.MoneyAndTimeFormatter

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date

@Keep
@JsonClass(generateAdapter = true)
data class Invoice(
    val accountId: String,
    val year: Int,
    val month: Int,
    val invoiceNumber: String,
    val downloadUrl: String,
    val value: BigDecimal
) {

    /**
     * Parsed with the formatter's locale in the Madrid time zone, so month 3 reads as the first
     * day of March at midnight there. SimpleDateFormat is lenient by default, so month 13 rolls
     * into January of the next year. Unparseable text throws, and the !! throws if parse returns
     * null.
     */
    @Transient
    val invoiceDate: Date =
        SimpleDateFormat("MM-yyyy", MoneyAndTimeFormatter.locale).apply { timeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE }
            .parse("$month-$year")!!

    /**
     * Example: account "A1" and invoice number "F7" give "A1_F7.pdf".
     */
    @Transient
    val downloadFileName: String = "${accountId}_${invoiceNumber}.pdf"

    companion object {
        private const val DOWNLOADS_PATH = "invoices-api/accounts/%s/downloads/%s"

        /**
         * Arguments fill the path in order, account first, and are inserted without encoding. The path is
         * resolved on the downloads host of the HTTP configuration.
         */
        fun buildDownloadUrl(accountId: String, fileKey: String) =
            String.format(RagnarokAppHttpConfig().httpDownloadsBaseUrl + DOWNLOADS_PATH, accountId, fileKey)

        /**
         * The account id comes from the caller, not from the network invoice. It is stored on the
         * invoice and also fills the first path segment of the download URL.
         */
        fun fromNetwork(networkInvoice: NetworkInvoice, accountId: String): Invoice {
            return Invoice(
                    accountId = accountId,
                    year = networkInvoice.year,
                    month = networkInvoice.month,
                    invoiceNumber = networkInvoice.invoiceNumber,
                    downloadUrl = buildDownloadUrl(accountId, networkInvoice.invoiceFileKey),
                    value = networkInvoice.value
            )
        }
    }
}
