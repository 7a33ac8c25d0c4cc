package com.miletec.apps.slices

import android.content.Context
import android.net.Uri
import androidx.core.graphics.drawable.IconCompat
import androidx.slice.Slice
import androidx.slice.builders.ListBuilder
import androidx.slice.builders.SliceAction
import androidx.slice.builders.list
import androidx.slice.builders.row
import app.core.DeepLinkIntents
import es.joimobile.mijoimobile.R
import mini.Resource

/**
 * The latest invoice for a voice assistant: its month and amount, opening the invoices of its
 * customer when tapped. While the data loads the row has no text; a failure shows the error slice.
 */
class LatestInvoiceSlice(
    context: Context,
    sliceUri: Uri,
    private val data: Resource<InvoiceSliceData> = Resource.loading(),
) : BaseSlice(context, sliceUri) {

    override fun buildSlice(): Slice {
        if (data.isFailure) return ErrorSlice(context, sliceUri, data.exceptionOrNull()).buildSlice()

        val icon = IconCompat.createWithResource(context, R.drawable.ic_notification)
        val invoiceData = data.getOrNull()
        val intent = if (invoiceData != null) {
            DeepLinkIntents.invoicesPendingIntent(context, invoiceData.customerId, DEEPLINK_ORIGIN)
        } else {
            getAppIntent(android.content.Intent.ACTION_VIEW)
        }
        val action = SliceAction.create(intent, icon, ListBuilder.ICON_IMAGE, invoiceData?.invoice.orEmpty())
        return list(context, sliceUri, ListBuilder.INFINITY) {
            row {
                setTitle(invoiceData?.invoice.orEmpty())
                if (invoiceData != null) setSubtitle(invoiceData.totalValue)
                setPrimaryAction(action)
            }
        }
    }

    private companion object {
        const val DEEPLINK_ORIGIN = "slice"
    }
}
