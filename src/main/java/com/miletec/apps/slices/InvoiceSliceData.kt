package com.miletec.apps.slices

import androidx.work.Data
import mini.Resource

/** What the latest-invoice slice shows: the invoice's month, its amount and the customer it belongs to. */
data class InvoiceSliceData(
    val invoice: String,
    val totalValue: String,
    val customerId: String,
)

private const val KEY_STATE = "state"
private const val KEY_INVOICE = "invoice"
private const val KEY_TOTAL_VALUE = "totalValue"
private const val KEY_CUSTOMER_ID = "customerId"
private const val KEY_ERROR = "error"

private const val STATE_LOADING = "loading"
private const val STATE_SUCCESS = "success"
private const val STATE_FAILURE = "failure"

/** The resource as key-value pairs, the form a worker hands its progress and result over in. */
fun Resource<InvoiceSliceData>.toPairs(): List<Pair<String, Any?>> = when {
    isSuccess -> get().let {
        listOf(KEY_STATE to STATE_SUCCESS, KEY_INVOICE to it.invoice, KEY_TOTAL_VALUE to it.totalValue, KEY_CUSTOMER_ID to it.customerId)
    }
    isFailure -> listOf(KEY_STATE to STATE_FAILURE, KEY_ERROR to exceptionOrNull()?.javaClass?.name)
    else -> listOf(KEY_STATE to STATE_LOADING)
}

/** Reads back what [toPairs] wrote; anything else is still loading. */
fun Data.toInvoiceSliceResource(): Resource<InvoiceSliceData> = when (getString(KEY_STATE)) {
    STATE_SUCCESS -> Resource.success(
        InvoiceSliceData(getString(KEY_INVOICE).orEmpty(), getString(KEY_TOTAL_VALUE).orEmpty(), getString(KEY_CUSTOMER_ID).orEmpty())
    )
    STATE_FAILURE -> Resource.failure(sliceException(getString(KEY_ERROR)))
    else -> Resource.loading()
}

private fun sliceException(name: String?): Throwable? = when (name) {
    SliceNotLoggedInException::class.java.name -> SliceNotLoggedInException
    SliceNeedsAppOrOsUpdateException::class.java.name -> SliceNeedsAppOrOsUpdateException
    SliceNotEligibleDataException::class.java.name -> SliceNotEligibleDataException
    else -> null
}
