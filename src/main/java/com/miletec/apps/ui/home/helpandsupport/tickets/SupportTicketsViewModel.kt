/*
 * Supplies support-ticket view data. Setup asks for the account's tickets if the support store
 * holds none, then maps each support-store state into view data and posts it to the view. The
 * request needs an account id already in the user store.
 */
package com.miletec.apps.ui.home.helpandsupport.tickets

import com.miletec.apps.domain.support.LoadTicketsAction
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import mini.Resource
import supportui.SupportTicketsViewData

class SupportTicketsViewModel(
  private val supportStore: SupportStore,
  private val userStore: UserStore,
  private val dispatcher: Dispatcher,
) : BaseViewModel<Resource<SupportTicketsViewData>>() {

  // Requests the tickets only when none are loaded yet.
  private fun loadTickets() {
    val tickets = supportStore.state.tickets
    if (tickets.isNullOrEmpty()) {
      val accountId = userStore.state.accountId
      // Without an account id no request is sent, and this method does not retry.
      if (accountId != null) {
        dispatcher.dispatchOnUi(
          action = LoadTicketsAction(accountId = accountId),
        )
      }
    }
  }

  fun setup() {
    loadTickets()
    launchOnUi(
      supportStore.flow()
        .map { SupportTicketsViewData.from(it) }
        .onEach { viewLiveData.n(it) },
    )
  }
}
