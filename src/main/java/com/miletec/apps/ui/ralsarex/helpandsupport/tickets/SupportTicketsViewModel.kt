package com.miletec.apps.ui.ralsarex.helpandsupport.tickets

import com.miletec.apps.domain.support.LoadTicketsAction
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource

/**
 * ViewModel for SupportTickets screens.
 */
class SupportTicketsViewModel(
    private val supportStore: SupportStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<SupportTicketsViewData>>() {


    private fun loadTickets() {
        // Dispatches only when nothing is cached, so a screen with tickets already loaded skips
        // the request; without a selected account nothing is sent.
        if (supportStore.state.tickets.isNullOrEmpty()) {
            userStore.state.selectedAccountId?.let { accountId ->
                dispatchOnUi(dispatcher, LoadTicketsAction(accountId))
            }
        }
    }

    /**
     * Every store emission is mapped and written to viewLiveData, so the screen follows later
     * store changes, not only this load.
     */
    fun setup() {
        // Load tickets if they are not already loaded.
        loadTickets()
        // Observe the support store and render the UI
        launchOnUi(
            supportStore.flow()
                .map(SupportTicketsViewData::mapToViewState)
                .onEach { fetchState ->
                    viewLiveData.value = fetchState
                }
        )
    }
}
