/*
 * Builds a TariffSummary for the view from the products and user stores. setup registers a block
 * with ObserveUserState that first requests a tariff summary load. It then launches a flow that
 * combines both stores, so a change in either rebuilds the summary with the isVip flag and
 * AppConfig's in-app messaging setting. triggerInAppMessages is a one-shot guard around an
 * analytics event dispatch.
 */
package com.miletec.apps.ui.home.tariffs

import com.miletec.apps.domain.tariff.LoadTariffSummaryAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dn.FlowOperators
import app.dispatch.SourceList
import app.dispatch.Store
import eg.AppConfig
import hk.ObserveUserState
import kg.AnalyticsEvent
import mini.Resource
import pj.TariffSummary
import xm.FlowLauncher

class TariffSummaryViewModel(
  val userStore: UserStore,
  private val productsStore: ProductsStore,
  private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TariffSummary?>>() {

  /**
   * Set on the first call to triggerInAppMessages, so the event is dispatched at most once per
   * ViewModel instance.
   */
  private var inAppMessagingTriggered = false

  fun loadTariffSummary() {
    val crmId = userStore.state.crmId()
    if (crmId != null) {
      val pi = productsStore.state
      // The load is skipped when crmId is null or when the products resource has already
      // succeeded.
      if (!pi.resource().isSuccess()) {
        dispatchOnUi(dispatcher, LoadTariffSummaryAction(crmId))
      }
    }
  }

  fun triggerInAppMessages() {
    if (!inAppMessagingTriggered) {
      inAppMessagingTriggered = true
      dispatchOnUi(dispatcher, TrackEventAction(AnalyticsEvent()))
    }
  }

  fun setup(isVip: Boolean) {
    ObserveUserState.observe(this, userStore, dispatcher) {
      loadTariffSummary()
      launchOnUi(
        FlowLauncher.launch(
          FlowOperators.map(
            // Emits whenever the products or the user state changes
            FlowOperators.combineLatest(SourceList<Pair<Store<*>, () -> Any?>>().apply {
              // Each pair ties a store to a getter for its current state, which is what the
              // combined flow reads.
              items().add(productsStore to { productsStore.state })
              items().add(userStore to { userStore.state })
            }, true)
          ) {
            TariffSummary.create(
                productsStore.state.product(),
                productsStore.state.resource(),
                userStore.state.userType(),
                userStore.state.account()?.crm,
                isVip,
                AppConfig.inAppMessagingEnabled
            )
          }
        ) {
          viewLiveData.value = it
        }
      )
    }
  }
}
