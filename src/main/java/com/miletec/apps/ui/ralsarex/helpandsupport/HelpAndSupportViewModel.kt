package com.miletec.apps.ui.ralsarex.helpandsupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.b0_2
import com.miletec.apps.domain.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.support.LoadTicketsAction
import com.miletec.apps.domain.support.SendSupportMessagingRequestAction
import com.miletec.apps.domain.support.SupportState
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.FlowBinder
import config.FeatureFlags
import flowext.onEachFlow
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import flux.combineFlows
import flux.filterFlow
import flux.mapFlow
import flux.stateFlow
import messaging.SupportMessagingData
import mini.Resource
import ui.products.ProductDescription

class HelpAndSupportViewModel(
  private val userStore: UserStore,
  private val supportStore: SupportStore,
  private val remoteConfigStore: RemoteConfigStore,
  private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HelpAndSupportViewData>>() {

  private val startSupportMessagingLiveData = b0_2<Resource<SupportMessagingData>>()

  fun loadTickets() {
    // Without a user id nothing is dispatched, so tickets are not requested.
    userStore.state.userId?.let { userId ->
      dispatchOnUi(dispatcher, LoadTicketsAction(userId))
    }
  }

  fun startSupportMessaging(productDescription: ProductDescription, isSalesContact: Boolean, buttonText: String) {
    dispatchOnUi(
      dispatcher,
      SendSupportMessagingRequestAction(
        productDescription.name(),
        productDescription.type(),
        productDescription.id(),
        productDescription.id(),
        isSalesContact,
        buttonText
      )
    )

    // Only terminal states of the send request are mapped and posted, so observers get the final
    // outcome and never an in-progress one.
    launchOnUi(
      onEachFlow(
        mapFlow(
          filterFlow(
            stateFlow<SupportState>(supportStore),
            { supportState -> supportState.sendSupportMessagingRequestTask.isTerminal() }
          )
        ) { supportState ->
          SupportMessagingData.fromTask(supportState.sendSupportMessagingRequestTask)
        },
        { resource -> startSupportMessagingLiveData.p(resource) }
      )
    )
  }

  /**
   * Read-only view of startSupportMessagingLiveData; results are posted to it only from
   * startSupportMessaging.
   */
  fun getStartSupportMessagingLiveData(): LiveData<Resource<SupportMessagingData>> = startSupportMessagingLiveData

  fun setup() {
    FlowBinder.observeAccounts(this, userStore, dispatcher) {

      // Tickets are requested each time this accounts callback runs, before the combined states
      // are observed.
      loadTickets()

      // The combined states are read back by index in this order.
      val flowSources = SourceList<Any>().apply {
        sources() += userStore to { userStore.state }
        sources() += remoteConfigStore to { remoteConfigStore.state }
        sources() += supportStore to { supportStore.state }
      }

      launchOnUi(
        onEachFlow(
          mapFlow(combineFlows(flowSources, true)) { liveDataArray ->
            val userState = liveDataArray[0] as UserState
            val remoteConfigState = liveDataArray[1] as RemoteConfigState
            val supportState = liveDataArray[2] as SupportState
            // The cast throws ClassCastException if the remote flag's value is not a Boolean. A
            // null ticket list is passed as a null count, not zero.
            HelpAndSupportViewData.buildViewState(
              userState.userName,
              userState.accounts,
              remoteConfigState.getRemoteConfigData().helpAndSupportFlag().value() as Boolean,
              userState.userTask,
              remoteConfigState.getRemoteConfigTask(),
              supportState.ticketsTask,
              supportState.tickets?.size,
              FeatureFlags.current()
            )
          }
        ) { resource -> viewLiveData.p(resource) }
      )
    }
  }
}
