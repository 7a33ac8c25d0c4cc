/*
 * Drives the latest-invoice slice through its provider under Robolectric, rebinding the same URI
 * until the row that the worker fills in appears, using the login, dispatch and polling helpers
 * inherited from AppTest. The invoice test logs in and waits for a selected account before the
 * first bind, while the logged-out test binds with no session at all. A separate test attaches the
 * observer directly and checks that its coroutines end once the unique work has finished. The last
 * test checks that slice paths with no known type get the general error title.
 */
package com.miletec.apps.slices

import android.net.Uri
import androidx.work.WorkManager
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import testing.AppTest

/**
 * A voice assistant binds the latest-invoice slice through the app's slice provider; the provider
 * runs its worker, and the slice then shows the month and amount of the user's latest invoice from the
 * server; logged out, it shows the error slice, which opens the app.
 */
class LatestInvoiceSliceProviderJobTest : AppTest() {

    /**
     * The authority of this URI is also the one that setupContentProvider registers the provider
     * under.
     */
    private val uri = Uri.parse("content://es.joimobile.mijoimobile/slice/latest_invoice")

    /**
     * Each onBindSlice call returns a snapshot of the slice at that moment, so the helper binds
     * again on every poll and returns the row that met done; rows.single() fails whenever a bind
     * yields other than exactly one row.
     */
    private fun bindUntil(what: String, done: (ListRow) -> Boolean): ListRow {
        val provider = Robolectric.setupContentProvider(RagnarokSliceProvider::class.java, uri.authority)
        var row = provider.onBindSlice(uri).rows.single()
        waitUntil(what = what) { row = provider.onBindSlice(uri).rows.single(); done(row) }
        return row
    }

    @Test
    fun theSliceShowsTheLatestInvoiceFromTheServer() {
        logInThroughTheStore(POSTPAID, POSTPAID_PASSWORD)
        dispatch(LoadAccountsAction)
        // Binding starts only after an account is selected, so the slice never sees a logged-in
        // user with no account.
        waitUntil(what = "the accounts") { di.direct.instance<UserStore>().state.selectedAccountId != null }

        val row = bindUntil("the invoice") { it.subtitle != null }

        assertTrue(row.title.toString(), row.title!!.isNotEmpty())
        assertTrue(row.subtitle.toString(), row.subtitle.toString().contains("36"))
    }

    @Test
    fun loggedOutTheSliceIsTheErrorSlice() {
        // In this test the error slice is told apart from the loading one by having end items; its
        // subtitle stays empty.
        val row = bindUntil("the error slice") { it.endItems.isNotEmpty() }
        assertEquals(null, row.subtitle)
    }

    @Test
    fun theSliceStopsFollowingItsWorkerOnceTheWorkerHasFinished() {
        // A SupervisorJob parent makes the observer's coroutines visible as job.children, so an
        // empty children sequence means observing has stopped.
        val job = SupervisorJob()
        val slices = mutableListOf<BaseSlice>()
        LatestInvoiceSliceObserver(CoroutineScope(job + Dispatchers.Main))
            .observe(context, WorkManager.getInstance(context), uri) { slices += it }
        waitUntil(what = "the worker's last slice") {
            // single() assumes exactly one work entry exists under this unique name.
            WorkManager.getInstance(context).getWorkInfosForUniqueWork("latest_invoice_slice").get().single().state.isFinished
        }
        waitUntil(what = "the slice to stop following the worker") { job.children.none() }
        assertTrue(slices.isNotEmpty())
    }

    @Test
    fun aSliceUriOfNoKnownTypeGetsTheErrorSlice() {
        val provider = Robolectric.setupContentProvider(RagnarokSliceProvider::class.java, uri.authority)
        // Covers both a URI with no type segment and one with an unknown type.
        for (other in listOf("content://es.joimobile.mijoimobile/slice", "content://es.joimobile.mijoimobile/slice/other")) {
            val row = provider.onBindSlice(Uri.parse(other)).rows.single()
            assertEquals(context.getString(R.string.voice_assistant_general_error), row.title.toString())
        }
    }
}

private typealias ListRow = androidx.slice.builders.ListBuilder.RowBuilder
