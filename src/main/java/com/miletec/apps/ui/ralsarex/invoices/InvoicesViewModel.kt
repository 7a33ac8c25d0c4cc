/*
 * Builds invoice-screen view data from the invoice and download stores, and dispatches actions to
 * load, download, track and reset invoices. setup combines the two stores into one flow. On each
 * change it rebuilds InvoicesViewData from invoicesStore.state and currentInvoiceIndex, posts it
 * to viewLiveData, and then requests invoices if none are loaded. A download first checks the auth
 * token. An expired token triggers a refresh, and the download waits for that refresh to end.
 * currentInvoiceIndex is state shared by the observing flow and changeCurrentInvoiceIndex.
 */
package com.miletec.apps.ui.ralsarex.invoices

import analytics.InvoiceOpenAnalyticsClickEvent
import analytics.LogoutReason
import app.authn.AuthNState
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.ForceLogoutCredentialsAction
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
import com.miletec.apps.ui.utils.observeAccounts
import app.contract.UserState
import app.core.AppAnalytics
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import dispatch.selects
import app.dispatch.takeUntil
import app.settings.FeatureFlags
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import mini.Resource
import scopes.dispatchScope
import app.analytics.HelpNavigateButtonEvent
import app.analytics.ScreenClass
import java.util.UUID

class InvoicesViewModel(
  private val invoicesStore: InvoicesStore,
  private val downloadsStore: DownloadsStore,
  private val userStore: UserStore,
  private val authNStore: AuthNStore,
  private val dispatcher: Dispatcher
) : BaseViewModel<Resource<InvoicesViewData>>() {

  /**
   * Selected invoice position. It is read each time view data is rebuilt and is not range-checked
   * here.
   */
  var currentInvoiceIndex = 0

  fun changeCurrentInvoiceIndex(currentInvoiceIndex: Int) {
    this@InvoicesViewModel.currentInvoiceIndex = currentInvoiceIndex
    // Posts at once, because the index is not store state, so changing it causes no store emission
    // that would rebuild the view.
    viewLiveData.postValue(InvoicesViewData.fromInvoicesState(invoicesStore.state, this.currentInvoiceIndex, FeatureFlags.helpScreenType(), FeatureFlags.invoiceDownloadsFlag()))
  }

  fun downloadInvoice(invoice: InvoicesViewData.ViewInvoice, pos: Int = 0) {
    val currentTokenHolder = authNStore.state.tokenHolder

    // Only a token holder that exists and reports expired triggers a refresh. A null holder takes
    // the direct download path.
    if (currentTokenHolder?.isExpired() == true) {
      dispatchOnUi(dispatcher, RefreshTokenAction)

      // Download once the token refresh has finished
      launchOnUi(authNStore.flow()
        .select { it.refreshTask }
        .filter { it.isTerminal() }
        .takeUntil { it.isTerminal() }
        .onEach { onEvent ->
          when {
            // The flow keeps only terminal refresh states and stops after the first one, so this
            // branch runs at most once per call.
            onEvent.isSuccess() -> dispatchDownloadInvoice(invoice, pos)
            // Only an HttpAuthenticationException forces a logout, with reason ERROR. Any other
            // failure ends without downloading.
            onEvent.isFailure() -> when (onEvent.exceptionOrNull()) {
              is HttpAuthenticationException -> dispatcher.dispatchIn(ForceLogoutCredentialsAction(LogoutReason.ERROR), dispatchScope())
            }
          }
        })
    } else {
      dispatchDownloadInvoice(invoice, pos)
    }
  }

  /**
   * Reads auth state when dispatching, so after a refresh the headers use the new token. The
   * default pos is 0.
   */
  private fun dispatchDownloadInvoice(invoice: InvoicesViewData.ViewInvoice, pos: Int = 0) {
    val authenticationState = authNStore.state
    val currentUser = userStore.state

    dispatchOnUi(dispatcher,
      DownloadFileAction(
        fileName = invoice.downloadFileName,
        downloadUrl = invoice.downloadUrl,
        requestHeaders = composeDownloadFileHeaders(authenticationState, currentUser),
        extraMetadata = mapOf(
          "invoice_date" to invoice.date,
          "invoice_position" to pos
        )))
  }

  fun onInvoiceDisplayed() {
    dispatchOnUi(dispatcher, DownloadedInvoiceDisplayedAction)
  }

  fun resetFailedDownload(invoice: InvoicesViewData.ViewInvoice) {
    dispatchOnUi(dispatcher, ResetFailedInvoiceDownloadAction(invoice))
  }

  fun setup() {
    observeAccounts(userStore, dispatcher) {
      launchOnUi(SourceList<Any?>().apply {
        val invoices = invoicesStore
        sources.add(invoices to { invoices.state })
        val downloads = downloadsStore
        sources.add(downloads to { downloads.state })
      }.selects(eager = true).select {
        InvoicesViewData.fromInvoicesState(invoicesStore.state, currentInvoiceIndex, FeatureFlags.helpScreenType(), FeatureFlags.invoiceDownloadsFlag())
      }.onEach { viewLiveData.postValue(it) })

      // Runs after the observing flow is launched, so the loaded invoices reach the view through
      // that flow.
      loadInvoices()
    }
  }

  fun trackInvoiceOpened(invoice: InvoicesViewData.ViewInvoice) {
    dispatchOnUi(dispatcher, TrackEventAction(InvoiceOpenAnalyticsClickEvent(invoice.downloadFileName)))
  }

  /**
   * Builds fresh headers for each download. x-request-id is a new random UUID on every call, so no
   * two downloads share an id.
   */
  private fun composeDownloadFileHeaders(authenticationState: AuthNState, currentUser: UserState) = mapOf(
    "Authorization" to authenticationState.tokenHolder!!.authTokenWithTokenType,
    "x-brand" to AppAnalytics.BrandValues.value(),
    "x-request-id" to UUID.randomUUID().toString(),
    "x-request-session-id" to currentUser.sessionId()
  )

  fun loadInvoices() {
    // Loads only while invoices are null, so an already-loaded list, even an empty one, is not
    // fetched again. It does nothing when no account is selected.
    if (invoicesStore.state.invoices == null) {
      userStore.state.selectedAccountId?.let { accountId ->
        dispatchOnUi(dispatcher, LoadInvoicesAction(accountId))
      }
    }
  }

  fun trackHelpButtonPressed() {
    dispatchOnUi(dispatcher, TrackEventAction(HelpNavigateButtonEvent(
      screenClass = ScreenClass.INVOICES,
      buttonText = "?",
      position = "Top"
    )))
  }
}
