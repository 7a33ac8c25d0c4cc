/*
 * Loads invoices for the user's account and shows the invoice built from the invoices store. setup
 * dispatches the load first. It then collects the store flow on the UI scope, maps each state
 * through Invoice.from and passes the result to viewLiveData.
 */
package com.miletec.apps.ui.home.home.header.latestinvoice

import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.invoices.LoadInvoicesAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import invoicemodel.Invoice
import invoices.InvoicesState
import mini.Resource

class HomeLatestInvoiceViewModel(
    private val invoicesStore: InvoicesStore,
    private val dispatcher: Dispatcher,
    private val userStore: UserStore
) : BaseViewModel<Resource<out Invoice?>>() {

    fun loadInvoices() {
        // With no account number, nothing is dispatched, but setup still goes on to observe the
        // store.
        val accountNumber = userStore.state.accountNumber() ?: return
        dispatchOnUi(dispatcher, LoadInvoicesAction(accountNumber))
    }

    fun setup() {
        loadInvoices()
        launchOnUi(
            invoicesStore
                .flow()
                .select { state: InvoicesState -> Invoice.from(state) }
                .onEach { invoice -> viewLiveData.n(invoice) }
        )
    }
}
