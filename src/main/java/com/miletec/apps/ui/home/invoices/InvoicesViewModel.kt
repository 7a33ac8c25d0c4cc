/*
 * View model for an invoices screen. Once the user state is observed, it merges changes from the
 * invoices and downloads stores into one flow. Each change rebuilds view data from the invoices
 * state, the current page index and the configured page size, and pushes it to viewLiveData. User
 * taps become dispatched actions: loading invoices, downloading an invoice file with auth and
 * session headers, resetting a failed download, and analytics events. Before a download, an
 * expired token is refreshed and the download waits for that refresh to end.
 */
package com.miletec.apps.ui.home.invoices

import appconfig.AppConfig
import authstate.AuthState
import branding.Brand
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.domain.downloads.DownloadFileAction
import com.miletec.apps.domain.downloads.DownloadsStore
import com.miletec.apps.domain.downloads.ResetFailedInvoiceDownloadAction
import com.miletec.apps.domain.invoices.DownloadedInvoiceDisplayedAction
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.invoices.LoadInvoicesAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.exceptions.HttpAuthenticationException
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.takeUntil
import flux.mapRefreshResult
import kotlinx.coroutines.flow.merge
import flux.stateFlow
import kotlinx.coroutines.flow.transform
import invoicesview.InvoicesViewData
import invoicing.InvoiceOpenedEvent
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import mini.Resource
import threading.MainThread
import tracking.AnalyticsScreen
import tracking.ButtonTapEvent
import tracking.ErrorInfo
import userstate.UserState
import usersession.observeUserState
import java.util.UUID

class InvoicesViewModel constructor(
    private val invoicesStore: InvoicesStore,
    private val downloadsStore: DownloadsStore,
    private val userStore: UserStore,
    private val authNStore: AuthNStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<InvoicesViewData>>() {

    /**
     * Page index read by every rebuild, including the merged flow in setup, so later store changes
     * keep the page chosen through changeCurrentInvoiceIndex.
     */
    var currentInvoiceIndex = 0

    /**
     * Requires a token holder in the auth state, since the !! throws otherwise; a new random
     * request id is made on each call, so every download request carries its own.
     */
    private fun composeDownloadFileHeaders(authState: AuthState, userState: UserState): Map<String, String> {
        return mapOf(
            "Authorization" to authState.tokenHolder!!.authTokenWithTokenType,
            "x-brand" to Brand.code,
            "x-request-id" to UUID.randomUUID().toString(),
            "x-request-session-id" to userState.sessionId
        )
    }

    /**
     * The invoice date and its position, 0 by default, ride along as extra analytics properties of
     * the download action.
     */
    private fun dispatchDownloadInvoice(invoice: InvoicesViewData.Invoice, invoicePosition: Int = 0) {
        dispatcher.dispatchOnUi(
            DownloadFileAction(
                url = invoice.url,
                fileName = invoice.fileName,
                headers = composeDownloadFileHeaders(authNStore.state, userStore.state),
                extraAnalyticsProperties = mapOf(
                    "invoice_date" to invoice.date,
                    "invoice_position" to invoicePosition
                )
            )
        )
    }

    /**
     * Rebuilds at once from the current invoices state, so the page changes without waiting for a
     * store emission.
     */
    fun changeCurrentInvoiceIndex(newIndex: Int) {
        currentInvoiceIndex = newIndex
        viewLiveData.value = InvoicesViewData.ViewDataBuilder.build(
            invoicesStore.state,
            currentInvoiceIndex,
            AppConfig.pageSize()
        )
    }

    fun downloadInvoice(invoice: InvoicesViewData.Invoice, invoicePosition: Int = 0) {
        val authTokenHolder = authNStore.state.tokenHolder
        // Refresh only when a token exists and has expired; with no token or a valid one, the
        // download is dispatched directly in the else branch.
        if (authTokenHolder != null && authTokenHolder.isExpired()) {
            dispatcher.dispatchOnUi(RefreshTokenAction())
            // Wait for the token refresh to finish before downloading
            val terminalRefreshResultFlow = authNStore.stateFlow()
                .transform { state -> emit(state.refreshTokenTask) }
                .filter { it.isTerminal }
                .takeUntil { it.isTerminal }
                .mapRefreshResult { it }

            // Only terminal refresh task states reach this handler. On success the download goes
            // ahead; on an authentication failure the user is logged out; any other failure drops
            // the download without further action.
            launchOnUi(terminalRefreshResultFlow.onEach { result ->
                if (result.isSuccess) {
                    dispatchDownloadInvoice(invoice, invoicePosition)
                } else if (result.isFailure && result.exceptionOrNull() is HttpAuthenticationException) {
                    dispatcher.dispatch(LogoutUserAction(
                        ErrorInfo(
                            extraInfo = "ERROR",
                            cause = result.exceptionOrNull()
                        )
                    ), MainThread.current())
                }
            })
        } else {
            dispatchDownloadInvoice(invoice, invoicePosition)
        }
    }

    /**
     * Dispatches only while invoices are still null, so a loaded list, even an empty one, is not
     * fetched again; nothing is sent if the customer id is null.
     */
    fun loadInvoices() {
        val invoicesState = invoicesStore.state
        if (invoicesState.invoices == null) {
            userStore.state.customerId?.let {
                dispatcher.dispatchOnUi(LoadInvoicesAction(it))
            }
        }
    }

    /**
     * The help tap is tracked with a fixed screen, button name and position.
     */
    fun trackHelpButtonPressed() {
        dispatcher.dispatchOnUi(TrackEventAction(ButtonTapEvent(
            screenName = AnalyticsScreen.INVOICES,
            buttonName = "?",
            buttonPosition = "Top"
        )))
    }

    fun onInvoiceDisplayed() {
        dispatcher.dispatchOnUi(DownloadedInvoiceDisplayedAction())
    }

    fun resetFailedDownload(invoice: InvoicesViewData.Invoice) {
        dispatcher.dispatchOnUi(ResetFailedInvoiceDownloadAction(invoice))
    }

    override fun setup() {

        observeUserState(userStore, dispatcher) {
            // Rebuild the view data whenever the invoices or downloads state changes
            val dataInputs = SourceList<Any>()
            val invoicesSource = invoicesStore
            // Each source pairs a store with a getter for its state; downloads changes only
            // trigger a rebuild, since the builder reads the invoices state alone.
            dataInputs.sources.add(invoicesSource to { invoicesSource.state })
            val downloadsSource = downloadsStore
            dataInputs.sources.add(downloadsSource to { downloadsSource.state })

            // The merged parameters are ignored; each emission rebuilds from the stores' current
            // state and the shared page index.
            val viewDataFlow = dataInputs.merge(true).transform { parameters ->
                emit(InvoicesViewData.ViewDataBuilder.build(
                    invoicesState = invoicesStore.state,
                    currentInvoiceIndex = currentInvoiceIndex,
                    pageSize = AppConfig.pageSize()
                ))
            }

            launchOnUi(viewDataFlow.onEach { value ->
                viewLiveData.value = value
            })

            // Runs after the flow is launched, so the state change caused by loading reaches the
            // view.
            loadInvoices()
        }
    }

    /**
     * The position comes from the caller and is sent with the invoice date as an open event.
     */
    fun trackInvoiceOpened(invoice: InvoicesViewData.Invoice, position: Int) {
        dispatcher.dispatchOnUi(
            TrackEventAction(
                InvoiceOpenedEvent(
                    date = invoice.date,
                    position = position
                )
            )
        )
    }
}
