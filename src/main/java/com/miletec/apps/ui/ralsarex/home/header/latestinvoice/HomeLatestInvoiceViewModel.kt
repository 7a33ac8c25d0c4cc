/*
 * Loads invoices for the current account and publishes the invoices store's state, converted to
 * view data, through the base view model's live data. setup first dispatches the load, then
 * collects store changes on the UI scope.
 */
package com.miletec.apps.ui.ralsarex.home.header.latestinvoice

import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.invoices.LoadInvoicesAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import dispatch.toFlow
import kotlinx.coroutines.flow.onEach
import mini.Resource

class HomeLatestInvoiceViewModel(
    private val invoicesStore: InvoicesStore,
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
) : BaseViewModel<Resource<HomeLatestInvoiceViewData>>() {

    fun loadInvoices() {
        // With no current account id, nothing is dispatched.
        val userId = userStore.state.currentAccountId() ?: return
        dispatchOnUi(dispatcher, LoadInvoicesAction(userId))
    }

    fun setup() {
        loadInvoices()
        // Each store state is mapped by the factory and written to viewLiveData, so observers see
        // every update after setup.
        launchOnUi(invoicesStore
            .toFlow()
            .map { invoicesState ->
                HomeLatestInvoiceViewData.TariffDetailViewDataFactory
                    .create(invoicesState)
            }
            .onEach { resource ->
                viewLiveData.value = resource
            })
    }
}
