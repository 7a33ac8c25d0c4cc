/*
 * Extension on BaseViewModel that dispatches LoadAccountsAction when the user store has no
 * accounts yet, then launches a UI-side collection of the store's state. Each state whose accounts
 * task reports success goes to the caller's callback.
 */
package com.miletec.apps.ui.utils

import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.contract.UserState
import app.dispatch.Dispatcher
import dispatch.filterState
import dispatch.observeState
import dispatch.selectState
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

@Deprecated(message = ("Prefer loading accounts explicitly and listening to accounts task in ViewDatas"))
fun BaseViewModel<*>.observeAccounts(
    userStore: UserStore,
    dispatcher: Dispatcher,
    onAccountsLoaded: (UserState) -> Unit
) {
    // Start loading only when no accounts are present yet
    if (userStore.state.accounts == null) {
        dispatchOnUi(dispatcher, LoadAccountsAction)
    }
    // The callback runs inside the launched flow, so it fires after any load finishes and also
    // right away if the task already succeeded.
    launchOnUi(
        userStore
            .observeState()
            .selectState { it }
            .filter { it.accountsTask.isSuccess }
            .filterState { it.accountsTask.isSuccess }
            .onEach { userState -> onAccountsLoaded(userState) }
    )
}
