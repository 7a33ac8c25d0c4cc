/*
 * Wraps the invoice list returned by the invoices endpoint.
 */
package com.miletec.apps.network.invoices

data class InvoiceCollection(
    val invoices: List<NetworkInvoice>
)
