/*
 * Keeps the user-details screen in step with the user store. Setup first requests account loading
 * if no user details are held, then collects the store's state. Each selected state goes through
 * UserDetailsViewData.createViewData together with the current feature flags, and the result is
 * posted to viewLiveData.
 */
package com.miletec.apps.ui.ralsarex.userdetails

import app.dispatch.Dispatcher
import app.dispatch.select
import app.settings.FeatureFlags
import kotlinx.coroutines.flow.onEach
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource

class UserDetailsViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore
) :
    BaseViewModel<Resource<UserDetailsViewData>>() {

    fun loadUserDetails() {
        // The dispatch is skipped once user details are present, so repeated calls do not reload
        // accounts.
        if (userStore.state.userDetails == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
    }

    fun setup() {
        loadUserDetails()

        launchOnUi(
            userStore.flow()
                .select {
                    val userAccountsTasks = it.accountsTask
                    val userAccounts = it.accounts
                    val userDetails = it.userDetails
                    val segmentId = it.segment?.id
                    val currentAccountId = it.currentAccountId()
                    val currentAccount = it.account
                    val crm = currentAccount?.crm
                    UserDetailsViewData.createViewData(
                        userAccounts,
                        userAccountsTasks,
                        userDetails,
                        segmentId,
                        currentAccountId,
                        crm,
                        FeatureFlags.isMasstackEnabled(),
                        FeatureFlags.isGdprEnabled()
                    )
                }
                .onEach {
                    // postValue hands the value to LiveData observers on the main thread,
                    // whichever thread this runs on.
                    viewLiveData.postValue(
                        it
                    )
                }
        )
    }

}
