/*
 * Builds the data for an invoice slice in a background WorkManager coroutine worker. It checks
 * remote-config eligibility, app and OS version support and login in that order, returning a
 * failure Resource at the first check that fails. Only then does it dispatch an invoice load and
 * take the first invoice the store holds. doWork publishes a loading progress first, then flattens
 * the final Resource into WorkManager Data through toPairs.
 */
package com.miletec.apps.domain.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import app.core.MoneyAndTimeFormatter
import app.util.capitalizeFirst
import app.util.formatMonthName
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.invoices.Invoice
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.invoices.LoadInvoicesAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigData
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.slices.SliceNeedsAppOrOsUpdateException
import com.miletec.apps.slices.SliceNotEligibleDataException
import com.miletec.apps.slices.SliceNotLoggedInException
import app.dispatch.d
import app.dispatch.e
import app.dispatch.g
import logging.AppLogger
import app.dispatch.Dispatcher
import mini.Resource
import kotlinx.coroutines.flow.map
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import kotlinx.coroutines.flow.last
import session.RemoteConfigLoader
import session.SessionLoader
import session.SessionWorkerData
import com.miletec.apps.slices.InvoiceSliceData
import com.miletec.apps.slices.toPairs

class LatestInvoiceSliceWorker(private val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams), DIAware {

    /**
     * The Kodein container comes from the application context, and the stores below are resolved
     * lazily from it on first use.
     */
    override val di: DI by closestDI { appContext }
    private val dispatcher: Dispatcher by instance()
    private val remoteConfigStore: RemoteConfigStore by instance()
    private val authNStore: AuthNStore by instance()
    private val invoicesStore: InvoicesStore by instance()
    private val userStore: UserStore by instance()

    private val eligibilityLoader = RemoteConfigLoader()
    private val sessionLoader = SessionLoader()

    override suspend fun doWork(): Result {
        val startTime = System.currentTimeMillis()
        AppLogger.log("Starting LatestInvoiceSliceWorker with tags $tags and id $id")
        // The loading state is flattened into key-value pairs, so progress observers see loading
        // before any check has run.
        val start = Resource.loading<InvoiceSliceData>().toPairs()
        val data = Data.Builder().let { builder ->
            start.forEach { builder.put(it.first, it.second) }
            builder.build()
        }
        setProgress(data)
        val result = loadSliceData()
        val elapsedTime = System.currentTimeMillis() - startTime
        AppLogger.log("Ending worker tags $tags and id $id after $elapsedTime ms")
        val dataResult = Data.Builder().let { builder ->
            result.toPairs().forEach { builder.put(it.first, it.second) }
            builder.build()
        }
        // The worker reports success even when the Resource is a failure, so callers must read the
        // outcome from the output data.
        return Result.success(dataResult)
    }

    private suspend fun loadSliceData(): Resource<InvoiceSliceData> {

        val remoteConfigEligibility = checkRemoteConfigEligibility(dispatcher, remoteConfigStore)
        if (remoteConfigEligibility.isFailure) {
            return Resource.failure(SliceNotEligibleDataException)
        }
        val app = remoteConfigEligibility.get()

        // Both the app version and the OS version must be supported, or the slice asks for an
        // update.
        if (!app.isAppVersionSupported() || !app.isOsVersionSupported()) {
            return Resource.failure(SliceNeedsAppOrOsUpdateException)
        }
        val loggedInResource = checkLoggedIn(dispatcher, authNStore, userStore)
        val sessionData = loggedInResource.getOrNull()
        // A success carrying null session data is treated as a failure too, passing on whatever
        // exceptionOrNull yields.
        if (loggedInResource.isFailure || sessionData == null) {
            return Resource.failure(loggedInResource.exceptionOrNull())
        }
        // The else branch returns from loadSliceData itself, so latestInvoice is only ever
        // assigned the loaded Resource.
        val latestInvoice = if (sessionData.hasSession && userStore.state.selectedAccountId != null) {
            loadLatestInvoice(userStore.state.selectedAccountId!!)
        } else {
            return Resource.failure(SliceNotLoggedInException)
        }
        if (latestInvoice.isFailure) {
            return Resource.failure(latestInvoice.exceptionOrNull())
        }
        val invoice = latestInvoice.get()

        // An empty invoice list maps to null here and is reported as not eligible rather than as
        // an error.
        return if (invoice != null) {
            Resource.success(
                InvoiceSliceData(
                    invoice = invoice.invoiceDate.formatMonthName(MoneyAndTimeFormatter.locale).capitalizeFirst(),
                    totalValue = MoneyAndTimeFormatter.formatCurrency(invoice.value, MoneyAndTimeFormatter.euro),
                    customerId = invoice.accountId
                )
            )
        } else {
            Resource.failure(SliceNotEligibleDataException)
        }
    }

    /**
     * Delegates to the session loader using the stores passed in rather than the injected fields.
     */
    suspend fun checkLoggedIn(
        dispatcher: Dispatcher,
        authNStore: AuthNStore,
        userStore: UserStore
    ): Resource<SessionWorkerData> {

        return sessionLoader.loadSessionData(dispatcher, authNStore, userStore)
    }

    /**
     * Delegates to the remote-config loader using the stores passed in rather than the injected
     * fields.
     */
    suspend fun checkRemoteConfigEligibility(
        dispatcher: Dispatcher,
        remoteConfigStore: RemoteConfigStore
    ): Resource<RemoteConfigData> {

        return eligibilityLoader.fetchRemoteConfig(dispatcher, remoteConfigStore)
    }

    private suspend fun loadLatestInvoice(customerId: String): Resource<Invoice?> {
        // The load is dispatched before the store is followed, so the flow below tracks the task
        // this call started.
        dispatcher.dispatch(LoadInvoicesAction(customerId))
        // Follow the invoices store until loading the invoices has finished
        val storeStates = invoicesStore.d()
            .e {
                val loadInvoicesResource = it.loadInvoicesTask
                // Keeps the task's status but swaps its payload for the store's invoice list,
                // using an empty list when there is none.
                loadInvoicesResource.map { _ -> it.invoices.orEmpty() }
            }
            .g { it.isTerminal }
        // last suspends until the flow completes, and then the first invoice in the store's order
        // is taken.
        return storeStates.last()
            .map { listOfInvoices -> listOfInvoices.firstOrNull() }
    }
}
