/*
 * Maps bar chart selection events to invoice selections. A tapped bar's x position indexes
 * chartItems, and only Filled entries report a selection, converted to the reversed list position;
 * empty bars and deselection both call onNoSelection.
 */
package com.miletec.apps.ui.ralsarex.invoices

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

class InvoiceChartSelectionListener(
    private val invoices: InvoicesViewData,
    private val onInvoiceSelected: (Int) -> Unit,
    private val onNoSelection: () -> Unit
) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight) {
        val index = e.x.toInt()
        // Chart bars are laid out in reverse order of the invoice list
        if (invoices.chartItems[index] is InvoicesViewData.InvoiceChartEntry.Filled) {
            // Example: with 5 chart items, bar 0 maps to invoice 4 and bar 4 maps to invoice 0.
            onInvoiceSelected(invoices.chartItems.size - 1 - index)
        } else {
            onNoSelection()
        }
    }

    override fun onNothingSelected() {
        onNoSelection()
    }
}
