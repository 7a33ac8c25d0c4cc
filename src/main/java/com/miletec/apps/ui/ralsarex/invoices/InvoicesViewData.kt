/*
 * Turns the invoices state into screen data wrapped in a Resource. The factory pairs each invoice
 * with its download entry as a ViewInvoice and sorts them newest first. If any download failed
 * with HTTP 401, it reports an authentication error instead of data. From that list the
 * constructor derives up to six chart bars, the latest invoice and the next expected invoice date.
 * These derived properties are computed once at construction and assume newest-first order, which
 * only the factory guarantees.
 */
package com.miletec.apps.ui.ralsarex.invoices

import android.net.Uri
import com.miletec.apps.domain.downloads.DownloadFailedException
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.domain.invoices.InvoiceDownloadState
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import app.core.MoneyAndTimeFormatter
import app.settings.HelpScreenType
import app.invoices.InvoicesState
import java.math.BigDecimal
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import mini.Resource
import app.util.formatMonthYear
import app.util.subtractMonths

/**
 * Immutable view data for the Invoices screen.
 */
data class InvoicesViewData(
    val invoiceList: List<InvoicesViewData.ViewInvoice>,
    val currentDate: Date = Date(),
    val selectedInvoiceIndex: Int = 0,
    val showHelp: Boolean,
    val showInvoiceDiscountCard: Boolean
) {

    /**
     * One invoice together with its download status, file URI and last download failure; the last
     * two are nullable.
     */
    data class ViewInvoice(
        val date: Date,
        val amount: BigDecimal,
        val currency: Currency,
        val downloadFileName: String,
        val downloadUrl: String,
        val downloadStatus: InvoiceDownloadState.DownloadStatus,
        val downloadUri: Uri?,
        val downloadFailureException: Throwable?
    ) {
        fun formatDate(locale: Locale): String = date.formatMonthYear(locale)

        companion object Factory {
            // Copies the invoice fields and the download info as given; the currency is always
            // euro, whatever the invoice holds.
            fun createViewInvoice(
                invoice: Invoice,
                downloadStatus: InvoiceDownloadState.DownloadStatus,
                downloadUri: Uri?,
                downloadFailureException: Throwable?
            ) = ViewInvoice(
                date = invoice.invoiceDate,
                amount = invoice.value,
                currency = MoneyAndTimeFormatter.euro,
                downloadFileName = invoice.downloadFileName,
                downloadUrl = invoice.downloadUrl,
                downloadStatus = downloadStatus,
                downloadUri = downloadUri,
                downloadFailureException = downloadFailureException
            )
        }
    }

    /**
     * One chart bar: Filled carries an invoice amount, while Empty only marks an earlier month
     * that buildChartItems adds as padding.
     */
    sealed class InvoiceChartEntry(open val date: Date) {
        data class Filled(
            override val date: Date,
            val amount: BigDecimal,
            val currency: Currency
        ) : InvoiceChartEntry(date)

        data class Empty(
            override val date: Date
        ) : InvoiceChartEntry(date)
    }

    val chartItems: List<InvoiceChartEntry> = buildChartItems(invoiceList)

    /**
     * Only the newest invoice if the list is newest first. It is declared before nextInvoiceDate
     * because that initializer reads it, and property initializers run top to bottom.
     */
    val latestInvoice: ViewInvoice? = firstInvoiceOrNull(invoiceList)

    val nextInvoiceDate: Date? = computeNextInvoiceDate(latestInvoice, currentDate)

    private fun buildChartItems(
        invoices: List<ViewInvoice>
    ): List<InvoiceChartEntry> {
        val maxChartBars = 6
        // Take at most six invoices from the front (the newest), then reverse them so the chart
        // runs from oldest to newest.
        val filledItems = invoices
            .slice(0 until maxChartBars.coerceAtMost(invoices.size))
            .map { invoice -> InvoiceChartEntry.Filled(invoice.date, invoice.amount, invoice.currency) }
            .reversed()

        // Pad only a non-empty list shorter than six; an empty list stays empty. Example: four
        // invoices with the oldest in Jan get two Empty entries, for Nov and Dec, placed before
        // Jan to give six bars.
        return if (filledItems.isNotEmpty() && filledItems.size < maxChartBars) {
            val firstItemDate = (filledItems[0] as InvoiceChartEntry.Filled).date
            val minimumNumberOfItemsReached = maxChartBars - filledItems.size
            val emptyItems = (1..minimumNumberOfItemsReached)
                .map { i -> InvoiceChartEntry.Empty(firstItemDate.subtractMonths(i)) }
                .reversed()
            emptyItems + filledItems
        } else {
            filledItems
        }
    }

    private fun firstInvoiceOrNull(list: List<ViewInvoice>): ViewInvoice? = list.firstOrNull()

    private fun computeNextInvoiceDate(latestInvoice: ViewInvoice?, currentDate: Date): Date? {
        if (latestInvoice == null) return null

        // First day of the month before currentDate, in Madrid time as the invoice dates are.
        // Example: 15 May gives 1 Apr.
        val previousMonth = Calendar.getInstance(MoneyAndTimeFormatter.MADRID_TIMEZONE)
            .apply { time = currentDate; add(Calendar.MONTH, -1); set(Calendar.DAY_OF_MONTH, 1) }
        val latestMonth = Calendar.getInstance(MoneyAndTimeFormatter.MADRID_TIMEZONE)
            .apply { time = latestInvoice.date }
        // Month and year are compared. A latest invoice in Mar returns 1 Apr, while one in Apr
        // of the same year returns null.
        return if (latestMonth.get(Calendar.MONTH) != previousMonth.get(Calendar.MONTH) ||
            latestMonth.get(Calendar.YEAR) != previousMonth.get(Calendar.YEAR)
        ) {
            // Calendar.set changes only the day, so the returned date keeps the time of day from
            // currentDate.
            previousMonth.time
        } else {
            null
        }
    }

    companion object Factory {
        /**
         * Maps the load task to a Resource by checking isLoading first, then success, then
         * failure; any other state yields an empty Resource.
         */
        fun fromInvoicesState(
            invoicesState: InvoicesState,
            selectedInvoiceIndex: Int,
            helpScreenType: HelpScreenType,
            showInvoiceDiscountCard: Boolean
        ): Resource<InvoicesViewData> {
            invoicesState.loadInvoicesTask.let { loadTask ->
                return when {
                    loadTask.isLoading -> Resource.loading()
                    loadTask.isSuccess -> {
                        // Requires invoices to be non-null on success and every invoice to have an
                        // entry in invoiceDownloadMap; otherwise the !! operators throw
                        // NullPointerException.
                        val invoiceViews = invoicesState.invoices!!.map { invoice ->
                            val downloadInfo = invoicesState.invoiceDownloadMap[invoice]
                            ViewInvoice.createViewInvoice(
                                invoice = invoice,
                                downloadStatus = downloadInfo?.downloadStatus!!,
                                downloadUri = downloadInfo?.downloadUri,
                                downloadFailureException = downloadInfo?.downloadFailureException
                            )
                        }.sortedWith(InvoiceDateComparator())

                        // Help is shown only for the NATIVE help screen type.
                        val showHelp = helpScreenType == HelpScreenType.NATIVE

                        // A single invoice whose download got HTTP 401 turns the whole result into
                        // an error that wraps that download exception, and the list is dropped.
                        if (hasAuthFailure(invoiceViews)) {
                            val authFailure = findAuthFailure(invoiceViews)!!
                            val authException = authFailure.downloadFailureException
                            Resource.error(HttpAuthenticationException(authException))
                        } else {
                            Resource.success(
                                InvoicesViewData(
                                    invoiceList = invoiceViews,
                                    selectedInvoiceIndex = selectedInvoiceIndex,
                                    showHelp = showHelp,
                                    showInvoiceDiscountCard = showInvoiceDiscountCard
                                )
                            )
                        }
                    }
                    loadTask.isFailure -> Resource.error(loadTask.exceptionOrNull())
                    else -> Resource.empty()
                }
            }
        }

        /**
         * Orders by date descending, so the newest comes first; sortedWith is stable, so invoices
         * with equal dates keep their incoming order.
         */
        internal class InvoiceDateComparator : Comparator<ViewInvoice> {
            override fun compare(o1: ViewInvoice, o2: ViewInvoice): Int =
                compareValues(o2.date, o1.date)
        }

        /**
         * Matches only a DOWNLOAD_ERROR status whose exception is a DownloadFailedException with
         * reason HTTP_ERROR and code 401, and returns the first such invoice or null.
         */
        private fun findAuthFailure(invoiceViews: List<ViewInvoice>): ViewInvoice? {
            return invoiceViews.firstOrNull { invoice ->
                invoice.downloadStatus == InvoiceDownloadState.DownloadStatus.DOWNLOAD_ERROR &&
                    invoice.downloadFailureException is DownloadFailedException &&
                    (invoice.downloadFailureException as DownloadFailedException).reason == DownloadFailedException.Reason.HTTP_ERROR &&
                    (invoice.downloadFailureException as DownloadFailedException).errorCode == 401
            }
        }

        private fun hasAuthFailure(invoiceViews: List<ViewInvoice>): Boolean {
            return findAuthFailure(invoiceViews) != null
        }
    }
}
