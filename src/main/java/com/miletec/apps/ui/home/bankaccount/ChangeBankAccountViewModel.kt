/*
 * Drives a bank account change: changeBankAccount waits on ObserveUserState, then streams the
 * store's changeBankAccountTask as BankAccountResult values to viewLiveData. It also dispatches a
 * change action built from the current IBAN and bank details.
 */
package com.miletec.apps.ui.home.bankaccount

import bankaccountinfo.BankAccountResult
import banking.Iban
import com.miletec.apps.domain.user.ChangeBankAccountAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import flows.onEachValue
import app.dispatch.Dispatcher
import flux.mapEach
import flux.stateChanges
import app.dispatch.takeUntil
import mini.Resource
import observers.ObserveUserState

internal class ChangeBankAccountViewModel(
    val userStore: UserStore,
    val dispatcher: Dispatcher
) : BaseViewModel<Resource<BankAccountResult>>() {
    fun changeBankAccount(newIban: Iban, buttonText: String) {
        ObserveUserState.observe(this, userStore, dispatcher) {
            // Collection starts before the dispatch below so task updates caused by the action are
            // not missed, and it stops after the first terminal result.
            launchOnUi(
                userStore.stateChanges(false)
                    .mapEach { holder ->
                        BankAccountResult.create(holder.changeBankAccountTask)
                    }
                    .takeUntil { it.isTerminal }
                    .onEachValue { viewLiveData.n(it) }
            )
            val iban = userStore.state.iban
            // Without a stored IBAN no action is dispatched.
            if (iban != null) {
                // bankDetails must be set whenever iban is, since the !! below throws otherwise.
                val userDetails = userStore.state.bankDetails
                val action =
                    ChangeBankAccountAction(
                        iban,
                        newIban,
                        userDetails!!,
                        buttonText
                    )
                dispatcher.dispatchOnUi(action)
            }
        }
    }
}
