/*
 * Drives the bank account change screen from the user store. setup requests accounts when none are
 * stored, then turns each store state into account-list view data for
 * changeBankLoadAccountLiveData. changeBankAccount dispatches a ChangeBankAccountAction and
 * streams the combined state of the store's bankAccountTasks into viewLiveData. A per-call counter
 * lets only the latest change call keep publishing, so older observations stop once a new change
 * starts.
 */
package com.miletec.apps.ui.ralsarex.bankaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miletec.apps.domain.user.ChangeBankAccountAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.select
import app.dispatch.takeUntil
import iban.SpanishIban
import mini.Resource
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile

class ChangeBankAccountViewModel(
    val userStore: UserStore,
    val dispatcher: Dispatcher
) :
    BaseViewModel<Resource<ChangeBankAccountViewData>>() {

    private val changeBankLoadAccountViewData = MutableLiveData<Resource<ChangeBankLoadAccountsViewData>>()
    val changeBankLoadAccountLiveData: LiveData<Resource<ChangeBankLoadAccountsViewData>>
        get() = changeBankLoadAccountViewData

    /**
     * Incremented on each changeBankAccount call; each observation captures its own value to tell
     * whether it is still the latest.
     */
    private var changeBankAccountRequest = 0

    /**
     * Dispatches the bank account change and publishes its progress until it succeeds.
     */
    fun changeBankAccount(
        newIban: SpanishIban,
        buttonText: String,
        accountsSelected: ChangeBankLoadAccountsViewData.BankAccountViewAccount
    ) {

        val request = ++changeBankAccountRequest
        // Without a selected account nothing is dispatched, yet the observation below still
        // starts; with one, userDetails must be non-null or the !! throws.
        if (userStore.state.selectedAccountId != null) {
            userStore.state.userDetails!!
                .let { userDetails ->
                    dispatchOnUi(
                        dispatcher,
                        ChangeBankAccountAction(
                            accountsSelected.id,
                            newIban,
                            userDetails,
                            buttonText
                        )
                    )
                }
        }
        launchOnUi(
            userStore.flow()
                .select {
                    ChangeBankAccountViewData.toResource(it.bankAccountTasks)
                }.takeWhile {
                    // Example: a first call captures 1 and a second raises the counter to 2, so
                    // the first flow ends on its next emission and only the second posts results.
                    request == changeBankAccountRequest
                }.takeUntil {
                    it.isSuccess
                }.onEach {
                    viewLiveData.postValue(it)
                }
        )
    }

    /**
     * Requests the user accounts when the user store has none yet.
     */
    fun loadAccounts() {
        val accounts = userStore.state.accounts
        if (accounts == null) {
            dispatchOnUi(
                dispatcher, LoadAccountsAction
            )
        }
    }

    /**
     * Calls loadAccounts first, then posts each Resource built from the store's account task,
     * accounts, username, user details and selected account id.
     */
    fun setup() {
        loadAccounts()

        launchOnUi(
            userStore.flow()
                .select {
                    ChangeBankLoadAccountsViewData.buildViewData(
                        it.accountsTask,
                        it.accounts,
                        it.username,
                        it.userDetails,
                        it.selectedAccountId
                    )
                }.onEach {
                    changeBankLoadAccountViewData.postValue(it)
                }
        )
    }
}
