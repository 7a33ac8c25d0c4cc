/*
 * Retrofit endpoint that substitutes accountId into the path and suspends until the invoice
 * response arrives.
 */
package com.miletec.apps.network.invoices

import retrofit2.http.GET
import retrofit2.http.Path

interface InvoicesApi {
    @GET("/invoices-api/accounts/{accountId}/invoices")
    suspend fun getInvoices(@Path("accountId") accountId: String): InvoiceCollection
}
