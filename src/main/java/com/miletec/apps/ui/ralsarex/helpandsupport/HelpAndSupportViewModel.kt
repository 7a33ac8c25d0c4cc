/*
 * Drives the help and support screen. setup reacts to the user's accounts: it requests tickets for
 * the selected account and merges the user, remote config and support store states into one view
 * state posted to viewLiveData. startSupportMessaging dispatches a send request, then watches the
 * support store for that request's outcome and posts it to a second LiveData, read through
 * getStartSupportMessagingLiveData.
 */
package com.miletec.apps.ui.ralsarex.helpandsupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.support.LoadTicketsAction
import com.miletec.apps.domain.support.SendSupportMessagingRequestAction
import app.support.SupportState
import com.miletec.apps.domain.support.SupportStore
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.settings.FeatureFlags
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import mini.Resource
import ui.products.ProductDescription

class HelpAndSupportViewModel(
  private val userStore: UserStore,
  private val supportStore: SupportStore,
  private val remoteConfigStore: RemoteConfigStore,
  private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HelpAndSupportViewData>>() {

  /**
   * Written only by the collector that startSupportMessaging launches, and exposed read-only at
   * getStartSupportMessagingLiveData.
   */
  private val startSupportMessagingLiveData = MutableLiveData<Resource<SupportMessagingData>>()

  fun loadTickets() {
    // Without a selected account nothing is dispatched, so tickets are not requested.
    userStore.state.selectedAccountId?.let { accountId ->
      dispatchOnUi(dispatcher, LoadTicketsAction(accountId))
    }
  }

  /**
   * The account, subscription and product ids come from productDescription; isSalesContact and
   * buttonText are passed through unchanged.
   */
  fun startSupportMessaging(productDescription: ProductDescription, isSalesContact: Boolean, buttonText: String) {
    // The store flow is collected after this dispatch. Its dropWhile skips leading states whose
    // task is already terminal, such as a result left by an earlier request, so the posted outcome
    // belongs to this send.
    dispatchOnUi(
      dispatcher,
      SendSupportMessagingRequestAction(
        productDescription.accountId,
        productDescription.subscriptionId,
        productDescription.productId,
        productDescription.productId,
        isSalesContact,
        buttonText
      )
    )

    // Only the first terminal state of this send request is mapped and posted, so observers get the
    // final outcome and never an in-progress one.
    launchOnUi(
      supportStore.flow()
        .dropWhile { supportState -> supportState.sendSupportMessagingRequestTask.isTerminal }
        .filter { supportState -> supportState.sendSupportMessagingRequestTask.isTerminal }
        .take(1)
        .map { supportState ->
          SupportMessagingData.fromTask(supportState.sendSupportMessagingRequestTask)
        }
        .onEach { resource -> startSupportMessagingLiveData.postValue(resource) }
    )
  }

  fun getStartSupportMessagingLiveData(): LiveData<Resource<SupportMessagingData>> = startSupportMessagingLiveData

  /**
   * Must be called before viewLiveData receives anything; all its work runs inside the block
   * handed to observeAccounts.
   */
  fun setup() {
    observeAccounts(userStore, dispatcher) {

      loadTickets()

      // The combined states are read back by index in this order.
      val flowSources = SourceList<Any>().apply {
        sources += userStore to { userStore.state }
        sources += remoteConfigStore to { remoteConfigStore.state }
        sources += supportStore to { supportStore.state }
      }

      // Each combined emission rebuilds the whole view state from the latest snapshot of all three
      // stores.
      launchOnUi(
        flowSources.combine(true).map { liveDataArray ->
            val userState = liveDataArray[0] as UserState
            // These casts match the positions in flowSources, so reordering that list without
            // changing these indices fails with a ClassCastException.
            val remoteConfigState = liveDataArray[1] as RemoteConfigState
            val supportState = liveDataArray[2] as SupportState
            // A null ticket list is passed as a null count, not zero.
            HelpAndSupportViewData.buildViewState(
              userState.username,
              userState.accounts,
              remoteConfigState.remoteConfigData.showSupportMessaging.value,
              userState.accountsTask,
              remoteConfigState.remoteConfigTask,
              supportState.ticketsTask,
              supportState.tickets?.size,
              FeatureFlags.supportMessagingType()
            )
          }
          .onEach { resource -> viewLiveData.postValue(resource) }
      )
    }
  }
}
