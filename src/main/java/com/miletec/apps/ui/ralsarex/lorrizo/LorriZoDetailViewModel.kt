/*
 * View model that builds a Resource of LorriZoDetailViewData for one subscription from the user,
 * devices and remote config stores. setup stores the subscription id and then calls loadData.
 * loadData asks for accounts if none are loaded and, once the accounts task succeeds, asks for
 * that subscription's deals if they are not cached. setup also combines the three stores' states
 * into one flow, rebuilds the view data on every emission and posts it to viewLiveData. The id
 * must be set before any deal lookup, because it is lateinit.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import app.contract.UserState
import app.devices.deals.DevicesState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.map
import app.dispatch.mapIf
import app.dispatch.toCombineSourcesFlow
import app.dispatch.toFlow
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.device.DevicesStore
import com.miletec.apps.domain.device.LoadDealsAction
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.onEach
import mini.Resource

class LorriZoDetailViewModel(
    private val userStore: UserStore,
    private val devicesStore: DevicesStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<LorriZoDetailViewData>>() {

    /////////////////////
    // State Tracking ///
    /////////////////////

    private lateinit var selectedSubscriptionId: String

    ////////////////////////////////
    // Private data processing ////
    ///////////////////////////////

    private fun loadDeals() {
        // Deals are cached per subscription id, so an existing entry skips the request and only a
        // missing one triggers a load.
        if (devicesStore.state.dealsMap[selectedSubscriptionId] == null) {
            dispatchOnUi(dispatcher, LoadDealsAction(selectedSubscriptionId))
        }
    }

    ////////////////////////////////////
    // Public projection of state ////
    ////////////////////////////////////

    fun loadData() {
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
        // Watches the accounts task, so deals are requested after accounts finish loading, whether
        // the load was dispatched here or elsewhere.
        launchOnUi(userStore.toFlow().map { state -> state.accountsTask }
            .mapIf { it.isTerminal }
            .onEach {
                // Without the isInitialized check, calling loadData before setup would throw when
                // loadDeals reads the lateinit id.
                if (it.isSuccess && ::selectedSubscriptionId.isInitialized) {
                    loadDeals()
                }
            })
    }

    fun setup(subscriptionId: String, groupId: String) {
        // Assigned before loadData so that a task that is already successful finds the id when
        // deals are checked.
        selectedSubscriptionId = subscriptionId
        loadData()
        launchOnUi(
            SourceList<Any?>().apply {
                // The order of adding sources fixes the indices 0, 1 and 2 that the map step
                // casts, so reordering these lines breaks the casts.
                sources.add(userStore to { userStore.state })
                sources.add(devicesStore to { devicesStore.state })
                sources.add(remoteConfigStore to { remoteConfigStore.state })
            }
                .toCombineSourcesFlow(true)
                .map { states ->
                    val userState = states[0] as UserState
                    val devicesState = states[1] as DevicesState
                    val remoteConfigState = states[2] as RemoteConfigState
                    // If no deals task exists for this subscription yet, a fallback resource is
                    // passed, and the deals value itself may be null.
                    LorriZoDetailViewData.create(
                        userState.accountsTask,
                        devicesState.dealsTaskMap[selectedSubscriptionId] ?: Resource.d<Unit>(),
                        devicesState.dealsMap[selectedSubscriptionId],
                        groupId,
                        remoteConfigState.remoteConfigData.showLorriZo.value
                    )
                }
                .onEach { viewLiveData.setValue(it) })
    }
}
