package com.miletec.apps.ui.ralsarex.bankaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miletec.apps.domain.user.ChangeBankAccountAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.d
import app.dispatch.e
import app.dispatch.g
import app.dispatch.i_2
import iban.SpanishIban
import mini.Resource
import rp.C

class ChangeBankAccountViewModel(
    val userStore: UserStore,
    val dispatcher: i_2
) :
    BaseViewModel<Resource<ChangeBankAccountViewData>>() {

    private val changeBankLoadAccountViewData = MutableLiveData<Resource<ChangeBankLoadAccountsViewData>>()
    val changeBankLoadAccountLiveData: LiveData<Resource<ChangeBankLoadAccountsViewData>>
        get() = changeBankLoadAccountViewData

    /**
     * Dispatches the bank account change and publishes its progress until it succeeds.
     */
    fun changeBankAccount(
        newIban: SpanishIban,
        buttonText: String,
        accountsSelected: ChangeBankLoadAccountsViewData.BankAccountViewAccount
    ) {

        // The change is dispatched only when an account id is known, and userDetails must then be
        // non-null or the `!!` throws. The store is observed below even when nothing was
        // dispatched.
        if (userStore.state.accountId != null) {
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
            userStore.d()
                .e {
                    // The per-task results are merged into one Resource by
                    // ChangeBankAccountViewData.toResource.
                    ChangeBankAccountViewData.toResource(it.changeBankAccountTasks)
                }.g {
                    it.isSuccess
                }.C {
                    viewLiveData.p(it)
                }
        )
    }

    /**
     * Requests the user accounts when the user store has none yet.
     */
    fun loadAccounts() {
        val accounts = userStore.state.accounts
        // Only null means the accounts were never loaded; an empty list counts as loaded and is
        // not requested again.
        if (accounts == null) {
            dispatchOnUi(
                dispatcher, LoadAccountsAction
            )
        }
    }

    /**
     * Accounts are requested before the store is observed, and every state is rebuilt into
     * changeBankLoadAccountLiveData.
     */
    fun setup() {
        loadAccounts()

        launchOnUi(
            userStore.d()
                .e {
                    ChangeBankLoadAccountsViewData.buildViewData(
                        it.accountsTask,
                        it.accounts,
                        it.customerId,
                        it.userDetails,
                        it.accountId
                    )
                }.C {
                    changeBankLoadAccountViewData.p(it)
                }
        )
    }
}
