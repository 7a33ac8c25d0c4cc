/*
 * Drives the account picker. setup asks observeAccounts, with the store and dispatcher, to run a
 * block that collects user store states. Only states with a successful accountsTask are mapped to
 * SelectAccountViewData and posted, and choosing an account dispatches its id.
 */
package com.miletec.apps.ui.ralsarex.selectaccount

import com.miletec.apps.domain.user.SelectAccountIdAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import mini.Resource

class SelectAccountViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore
) : BaseViewModel<Resource<SelectAccountViewData>>() {

    fun setup() {
        observeAccounts(userStore, dispatcher) {
            launchOnUi(
                userStore.flow()
                    .filter { it.accountsTask.isSuccess }
                    .map { SelectAccountViewData.toViewData(it) }
                    .onEach { viewLiveData.postValue(it) }
            )
        }
    }

    fun onAccountSelected(account: SelectAccountViewData.ViewAccount) {
        dispatchOnUi(dispatcher, SelectAccountIdAction(account.id))
    }
}
