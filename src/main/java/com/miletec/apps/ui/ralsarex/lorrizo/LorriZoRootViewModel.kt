/*
 * Builds the root screen's view data by combining the user store state with the remote config
 * store state, and pushes each combined result to the view's live data. setup first requests
 * accounts if none are loaded, then listens to both stores for as long as the launched collection
 * runs. Each combined emission is a positional list, so the order in which sources are added
 * decides how it is read.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource
import app.remoteconfig.RemoteConfigState

class LorriZoRootViewModel(
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val dispatcher: Dispatcher,
) : BaseViewModel<Resource<LorriZoRootViewData>>() {

    fun loadData() {
        // Accounts are requested only while the store holds no accounts value, so calling this
        // again after they exist dispatches nothing.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
    }

    fun setup(isShowLaterDealsEnabled: Boolean) {
        loadData()

        val sources = SourceList<Any>().apply {
            sources().add(userStore to { userStore.state })
            sources().add(remoteConfigStore to { remoteConfigStore.state })
        }

        val state = sources
            .combine(true)
            .map {
                // Index 0 is the user store and index 1 the remote config store, matching the add
                // order above; swapping the adds would make these casts fail.
                val userState = it[0] as UserState
                val remoteConfigState = it[1] as RemoteConfigState

                LorriZoRootViewData.create(
                    accountsTask = userState.accountsTask,
                    selectedAccount = userState.account,
                    userType = userState.userType,
                    isPostpaidMobileStateEnabled = isShowLaterDealsEnabled,
                    isMassStackAdaptorEnabled = remoteConfigState.remoteConfigData.showLorriZo.value,
                )
            }

        launchOnUi(
            state.onEach {
                viewLiveData.p(it)
            }
        )
    }
}
