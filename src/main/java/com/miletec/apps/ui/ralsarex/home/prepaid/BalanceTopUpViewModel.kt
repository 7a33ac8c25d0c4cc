/*
 * Combines the user store and remote-config store states into BalanceTopUpViewData for a given
 * product and pushes each result to the view's live data. setup first requests accounts when none
 * are loaded, then registers both stores, combines their states and maps every combined emission
 * to view data inside a UI-scoped launch.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid

import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import flows.onEachValue
import app.dispatch.Dispatcher
import flux.StoreSources
import flux.combineStates
import flux.mapState
import mini.Resource

class BalanceTopUpViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
) : BaseViewModel<Resource<BalanceTopUpViewData>>() {

    fun loadAccounts() {
        // A null accounts value triggers the load; once accounts exist, repeated calls dispatch
        // nothing.
        if (userStore.state.accounts == null) {
            dispatcher.dispatchOnUi(LoadAccountsAction)
        }
    }

    fun setup(productId: String) {
        loadAccounts()
        // Collect the stores whose combined states feed the view data
        val sources = StoreSources<Any>()
        val userSource = userStore
        // Registration order is relied on below: index 0 is cast to UserState and index 1 to
        // RemoteConfigState, so reordering these adds breaks the casts.
        sources.sources.add(userSource to { userSource.state })
        val remoteConfigSource = remoteConfigStore
        sources.sources.add(remoteConfigSource to { remoteConfigSource.state })
        launchOnUi(
            sources.combineStates(true)
                .mapState {
                    val userState = it[0] as UserState
                    val remoteConfigState = it[1] as RemoteConfigState

                    // Rebuilt on every combined emission, so a change in either store refreshes
                    // the view data.
                    BalanceTopUpViewData.toViewData(
                        userState.accountsTask, userState.account,
                        productId,
                        userState.userType,
                        remoteConfigState.remoteConfigData.showTopUp.value
                    )
                }
                .onEachValue {
                    viewLiveData.p(it)
                }
        )
    }
}
