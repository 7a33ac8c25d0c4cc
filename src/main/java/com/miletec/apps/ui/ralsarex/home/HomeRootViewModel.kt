package com.miletec.apps.ui.ralsarex.home

import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import flows.onEachValue
import app.dispatch.Dispatcher
import flux.mapState
import flux.toFlow
import mini.Resource

/**
 * Presents the contents of the Home landing page container, built from the user's accounts and login state.
 */
class HomeRootViewModel(
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HomeRootViewData>>() {

    /**
     * Accounts are requested before subscribing, so the first emitted state may still show the
     * load as pending.
     */
    fun setup() {
        loadAccounts()

        launchOnUi(
            userStore.toFlow()
                .mapState { state ->
                    HomeRootViewData.fromAccounts(
                        accountsTask = state.accountsTask,
                        accounts = userStore.state.accounts.orEmpty(),
                        onboardingRequired = state.isLoggedIn
                    )
                }.onEachValue { resource ->
                    viewLiveData.p(resource)
                }
        )
    }

    fun loadAccounts() {
        // Only a null list counts as not fetched, so an already loaded list, even an empty one, is
        // never fetched again here.
        if (userStore.state.accounts == null) {
            // accounts have not been fetched yet, fetch them now
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
    }
}
