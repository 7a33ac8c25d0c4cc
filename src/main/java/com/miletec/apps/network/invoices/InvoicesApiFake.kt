/*
 * Provides an in-memory InvoicesApi that returns generated invoices instead of calling the
 * network. Each call builds a new list, so the random fields differ between calls.
 */
package com.miletec.apps.network.invoices

import app.core.RandomStrings.randomAlphanumeric
import app.core.RandomStrings.randomDigits
import app.core.runOn
import app.util.getMonth
import app.util.getYear
import app.util.subtractMonths
import app.util.withDate
import app.util.withTime
import java.math.BigDecimal
import java.util.Date
import kotlin.random.Random

class InvoicesApiFake : InvoicesApi {

    private fun generateInvoiceList(): List<NetworkInvoice> {
        val now = Date()
        val start = now.withDate(dayOfMonth = 1)
            .withTime(hourOfDay = 0, minute = 0, second = 0, millis = 0)
        // Produces twelve invoices by passing offsets 1 through 12 to subtractMonths on start.
        // Each invoice has a fixed value of 30, a null due date, zero tax rate and no products.
        return (1..12).map { offset ->
            val invoiceDate = start.subtractMonths(offset)
            NetworkInvoice(
                year = invoiceDate.getYear(),
                month = invoiceDate.getMonth() + 1,
                dueDate = null,
                invoiceNumber = "MC${randomDigits(9)}",
                invoiceFileKey = randomAlphanumeric(100),
                value = BigDecimal(30),
                taxRate = BigDecimal.ZERO,
                taxValue = BigDecimal(Random.nextDouble(0.0, 5.0)),
                products = emptyList()
            )
        }
    }

    /**
     * accountId is ignored, so every account receives the same kind of generated data.
     */
    override suspend fun getInvoices(accountId: String): InvoiceCollection =
        runOn {
            InvoiceCollection(
                invoices = generateInvoiceList()
            )
        }
}
