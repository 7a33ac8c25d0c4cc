/*
 * Focuses the chart bar for an invoice list index, reversed because the bars run opposite to the
 * list; for example, index 0 of 5 becomes bar 4.
 */
package com.miletec.apps.ui.ralsarex.invoices

import app.invoices2.focusBarAt
import com.github.mikephil.charting.charts.BarChart

class SelectInvoiceBarAction(
    private val chart: BarChart,
    private val invoices: InvoicesViewData,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        val reverseIndex = invoices.chartItems.size - 1 - index
        chart.focusBarAt(reverseIndex.toFloat())
    }
}
