package com.miletec.apps.ui.ralsarex.home.header.latestinvoice

import app.core.MoneyAndTimeFormatter
import app.invoices.InvoicesState
import com.miletec.apps.ui.exceptions.HttpForbiddenException
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import mini.Resource

/**
 * The latest-invoice header of Home: whether the invoice of last month is out, none exists at all,
 * or the user may not see invoices; [label] is the month named in the text, [amount] the invoice's.
 */
data class HomeLatestInvoiceViewData(
    val status: NetflixService,
    val label: String? = null,
    val amount: BigDecimal? = null,
) {
    enum class NetflixService { AVAILABLE, UNAVAILABLE, EMPTY, FORBIDDEN }

    object TariffDetailViewDataFactory {
        /** Maps the invoices store's state to the header; a 403 on the load shows the FORBIDDEN text. */
        fun create(invoicesState: InvoicesState): Resource<HomeLatestInvoiceViewData> {
            val task = invoicesState.loadInvoicesTask
            return when {
                task.isFailure -> {
                    val error = task.exceptionOrNull()
                    if (error is HttpForbiddenException) Resource.success(HomeLatestInvoiceViewData(NetflixService.FORBIDDEN))
                    else Resource.failure(error)
                }
                task.isSuccess -> Resource.success(fromLatest(invoicesState))
                else -> Resource.loading()
            }
        }

        private fun fromLatest(invoicesState: InvoicesState): HomeLatestInvoiceViewData {
            val latest = invoicesState.latestInvoice ?: return HomeLatestInvoiceViewData(NetflixService.EMPTY)
            // Last month's invoice is the one expected; an older latest one means it is not out yet.
            val lastMonth = Calendar.getInstance(MoneyAndTimeFormatter.MADRID_TIMEZONE).apply { add(Calendar.MONTH, -1) }
            val expected = lastMonth.get(Calendar.YEAR) * 12 + lastMonth.get(Calendar.MONTH) + 1
            val issued = latest.year * 12 + latest.month
            return if (issued >= expected) {
                HomeLatestInvoiceViewData(NetflixService.AVAILABLE, monthName(latest.invoiceDate), latest.value)
            } else {
                HomeLatestInvoiceViewData(NetflixService.UNAVAILABLE, monthName(lastMonth.time))
            }
        }

        // Read in Madrid time, as the invoice's month starts there (its first midnight is still the
        // previous month in UTC).
        private fun monthName(date: java.util.Date): String =
            SimpleDateFormat("MMMM", MoneyAndTimeFormatter.locale)
                .apply { timeZone = MoneyAndTimeFormatter.MADRID_TIMEZONE }
                .format(date)
    }
}
