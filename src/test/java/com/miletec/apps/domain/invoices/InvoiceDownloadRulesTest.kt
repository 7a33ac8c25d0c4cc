/*
 * Runs a real DownloadsStore behind a Dispatcher against a BillingServer: invoices are read
 * straight from the server's API, while downloads go through the dispatcher as the app sends them.
 * The two init blocks wire the three download actions to the store and point the HTTP base URL
 * property at the server before any test body runs, and stop undoes both. download sends the
 * request and then polls until that URL's task is terminal, so every assertion reads settled
 * state. Progress values are recorded as they pass through the dispatcher, before the store
 * handles them.
 */
package com.miletec.apps.domain.invoices

import app.dispatch.Dispatcher
import app.download.DownloadManager
import app.invoices.InvoicesState
import app.settings.HelpScreenType
import com.miletec.apps.domain.balances.BillingServer
import com.miletec.apps.domain.balances.send
import com.miletec.apps.domain.balances.waitFor
import com.miletec.apps.domain.balances.wire
import com.miletec.apps.domain.downloads.DownloadFailedException
import com.miletec.apps.domain.downloads.DownloadFileAction
import com.miletec.apps.domain.downloads.DownloadFileCompletedAction
import com.miletec.apps.domain.downloads.DownloadFileProgressAction
import com.miletec.apps.domain.downloads.DownloadsStore
import com.miletec.apps.network.RagnarokAppHttpConfig
import com.miletec.apps.network.invoices.InvoicesApi
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewData
import kotlinx.coroutines.runBlocking
import mini.Resource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.time.YearMonth
import java.time.ZoneId

/**
 * The rules the invoices job rests on, against the replacement server with a postpaid user: the invoices are the
 * server's, newest first, with the latest one selected by year and then month; a download saves that invoice's
 * PDF (fetched with the session's headers, its progress reported) and opens it through the FileProvider; a
 * download refused as unauthenticated turns the invoices into an authentication error (which logs the user out).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InvoiceDownloadRulesTest {

    private val backend = BillingServer("postpaid@example.com", "Postpaid#2024")
    private val dispatcher = Dispatcher()
    private val downloads = DownloadsStore(DownloadManager(RuntimeEnvironment.getApplication(), dispatcher))
    /**
     * Every downloadProgress value dispatched, in arrival order; only its non-emptiness is
     * checked.
     */
    private val progress = mutableListOf<Double>()

    init {
        // Each action class is mapped to a store handler; the progress handler records the value
        // first and then forwards the same action, so the list sees exactly what the store sees.
        dispatcher.wire(
            DownloadFileAction::class to { downloads.onDownloadRequested(it as DownloadFileAction) },
            DownloadFileProgressAction::class to {
                progress += (it as DownloadFileProgressAction).downloadFileMetadata.downloadProgress
                downloads.onDownloadProgress(it)
            },
            DownloadFileCompletedAction::class to { downloads.onDownloadFileCompleted(it as DownloadFileCompletedAction) },
        )
    }

    init {
        // The app's HTTP configuration points at the replacement server, downloads included.
        System.setProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY, backend.server.baseUrl)
    }

    @After
    fun stop() {
        // Clearing the system property keeps the server's URL from leaking into other tests
        // running in the same JVM.
        System.clearProperty(RagnarokAppHttpConfig.BASE_URL_PROPERTY)
        backend.close()
    }

    /**
     * Each network invoice is turned into the domain Invoice with the same account id that was
     * used to fetch the list.
     */
    private fun invoices(): List<Invoice> = runBlocking {
        backend.api(InvoicesApi::class.java).getInvoices("MyAccountId1").invoices.map { Invoice.fromNetwork(it, "MyAccountId1") }
    }

    /**
     * The token goes into an "Authorization: Bearer <token>" header. The store keys its tasks and
     * metadata by download URL, so the URL is returned for the caller's lookups.
     */
    private fun download(invoice: Invoice, token: String): String {
        val url = invoice.downloadUrl
        dispatcher.send(DownloadFileAction(url, invoice.downloadFileName, mapOf("Authorization" to "Bearer $token")))
        waitFor { downloads.state.tasks[url]?.isTerminal == true }
        return url
    }

    @Test
    fun theLatestInvoiceIsSelectedByYearThenMonthAndItsPdfIsSaved() {
        val invoices = invoices()
        // Reversing the server's list means the selection cannot come from position, only from the
        // year and month comparison.
        val latest = InvoicesState(invoices = invoices.reversed()).latestInvoice!!
        // Comparing the year as well as the month matters at the turn of a year: if the current
        // month is January of year N, the expected invoice is month 12 of year N-1.
        val lastMonth = YearMonth.now(ZoneId.of("Europe/Madrid")).minusMonths(1)
        assertEquals(lastMonth.year to lastMonth.monthValue, latest.year to latest.month)

        val url = download(latest, backend.accessToken)
        assertTrue(downloads.state.tasks.getValue(url).isSuccess)
        // The PDF is expected under the app's external Downloads directory, saved under the
        // invoice's own file name.
        val file = File(RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), latest.downloadFileName)
        assertTrue(file.readBytes().decodeToString(endIndex = 5).startsWith("%PDF"))
        // A delta of 0.0 requires the final progress to be exactly 100.
        assertEquals(100.0, downloads.state.metadata.getValue(url).downloadProgress, 0.0)
        assertNotNull(downloads.state.metadata.getValue(url).downloadUri)
        assertTrue(progress.isNotEmpty())
    }

    @Test
    fun anUnauthenticatedDownloadBecomesAnAuthenticationError() {
        val invoice = invoices().first()
        // The server does not accept this token, so the request is refused with HTTP 401.
        val url = download(invoice, "expired-token")
        val failure = downloads.state.tasks.getValue(url).exceptionOrNull() as DownloadFailedException
        assertEquals(DownloadFailedException.Reason.HTTP_ERROR to 401, failure.reason to failure.errorCode)

        // loadInvoicesTask is set to success, so any error in the view data can only come from the
        // failed download stored in invoiceDownloadMap.
        val state = InvoicesState(
            invoices = listOf(invoice),
            invoiceDownloadMap = mapOf(invoice to InvoiceDownloadState.create(null, downloads.state.tasks.getValue(url))),
            loadInvoicesTask = Resource.success(Unit)
        )
        val viewData = InvoicesViewData.fromInvoicesState(state, 0, HelpScreenType.NATIVE, false)
        assertTrue(viewData.exceptionOrNull() is HttpAuthenticationException)
    }
}
