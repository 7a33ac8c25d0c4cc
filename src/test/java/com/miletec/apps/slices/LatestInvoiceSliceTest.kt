package com.miletec.apps.slices

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import mini.Resource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The latest-invoice slice shows the invoice's month and amount once its worker has loaded
 * them, nothing while loading, and the error slice when the user is logged out.
 */
@RunWith(RobolectricTestRunner::class)
class LatestInvoiceSliceTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val uri = Uri.parse("content://es.joimobile.mijoimobile/slice/latest_invoice")

    @Test
    fun theSliceFollowsTheWorkersResult() {
        val loaded = Resource.success(InvoiceSliceData("Marzo", "25,00 €", "MyAccountId1"))
        // The worker hands its result over as key-value data.
        val data = androidx.work.Data.Builder().apply { loaded.toPairs().forEach { put(it.first, it.second) } }.build()
        val row = LatestInvoiceSlice(context, uri, data.toInvoiceSliceResource()).buildSlice().rows.single()
        assertEquals("Marzo", row.title)
        assertEquals("25,00 €", row.subtitle)

        assertEquals("", LatestInvoiceSlice(context, uri).buildSlice().rows.single().title)

        val loggedOut = Resource.failure<InvoiceSliceData>(SliceNotLoggedInException)
        val failed = androidx.work.Data.Builder().apply { loggedOut.toPairs().forEach { put(it.first, it.second) } }.build()
        val errorRow = LatestInvoiceSlice(context, uri, failed.toInvoiceSliceResource()).buildSlice().rows.single()
        assertEquals("", errorRow.title)
    }
}
