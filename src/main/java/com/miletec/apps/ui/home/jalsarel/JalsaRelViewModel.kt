/*
 * Turns the authentication store's state into a ServiceCall resource for the view. setup first
 * asks for a token refresh, then uses ObserveUserState to launch a flow that rebuilds the
 * ServiceCall from each authentication state, together with the current user's msisdn and email.
 */
package com.miletec.apps.ui.home.jalsarel

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dn.FlowOperators
import hk.ObserveUserState
import mini.Resource
import oj.ServiceCall
import xm.FlowLauncher

class JalsaRelViewModel(
  private val authNStore: AuthNStore,
  val userStore: UserStore,
  private val dispatcher: Dispatcher
) : BaseViewModel<Resource<ServiceCall?>>() {

  private fun refreshToken() {
    // A refresh is dispatched only for an authenticated session; otherwise setup goes straight on
    // to observing.
    if (authNStore.state.isAuthenticated()) {
      dispatchOnUi(dispatcher, RefreshTokenAction())
    }
  }

  fun setup() {
    refreshToken()
    ObserveUserState.observe(this, userStore, dispatcher) {
      launchOnUi(
        FlowLauncher.launch(
          FlowOperators.map(
            FlowOperators.stateFlow(authNStore)
          ) {
            // The msisdn and email are read from userStore on each emission, so they reflect that
            // store at mapping time.
            ServiceCall.fetch(
                it.resource(),
                it.tokenHolder()?.authorizationToken,
                userStore.state.msisdn(),
                userStore.state.email()
            )
          }
        ) {
          viewLiveData.value = it
        }
      )
    }
  }

  companion object {
    const val EMAIL = "Email"
    const val MSISDN = "MSISDN"
  }
}
