/*
 * Drives a deals screen for one selected subscription. loadData makes sure accounts are loaded and
 * waits for the accounts task. On success it picks the first active mobile subscription if none is
 * chosen yet, and requests that subscription's deals if none are stored. Once the accounts task is
 * terminal, it starts a flow that combines user and devices store states into view data for the
 * selected id. The mutable selectedSubscriptionId is shared by both flows and read anew on each
 * emission.
 */
package com.miletec.apps.ui.ralsarex.lorrizo

import com.miletec.apps.domain.device.DevicesStore
import com.miletec.apps.domain.device.LoadDealsAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.base.BaseViewModel
import app.contract.UserState
import app.devices.deals.DevicesState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.asFlow
import app.dispatch.combine
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.onEach
import mini.Resource

class LorriZoViewModel(
    private val userStore: UserStore,
    private val devicesStore: DevicesStore,
    private val dispatcher: Dispatcher,
) : BaseViewModel<Resource<LorriZoViewData>>() {

    /**
     * Stays null until accounts succeed or changeActiveSubscriptionId sets it; a null key finds no
     * deals in the maps read below.
     */
    private var selectedSubscriptionId: String? = null

    private fun listenToUserAndDevicesChanges() {
        val dealsState = SourceList<Any>().apply {
            sources().add(userStore to { userStore.state })
            sources().add(devicesStore to { devicesStore.state })
        }.combine(true).map {
            // Index 0 is the user store and index 1 the devices store, in the order they were
            // added.
            val userState = (it[0] as UserState)
            val devicesState = (it[1] as DevicesState)

            // When no deals task is stored for the selected id, the view gets Resource.d<Unit>()
            // instead, and the list may be null.
            LorriZoViewData.create(
                accountsTask = userState.accountsTask,
                subscriptions = userState.account?.subscriptions,
                devicesDealsTask = (devicesState.dealsTaskMap[selectedSubscriptionId] ?: Resource.d<Unit>()),
                list = devicesState.dealsMap[selectedSubscriptionId],
                selectedSubscriptionId = selectedSubscriptionId,
            )
        }.takeUntil { it.isTerminal() }

        // takeUntil cuts the flow once the view data is terminal, so later store changes stop
        // reaching the view.
        launchOnUi(
            dealsState.onEach {
                viewLiveData.p(it)
            }
        )
    }

    /**
     * The id is set before loadData, so the auto-pick is skipped and deals are requested for this
     * id if none are cached; each call launches another accounts collector.
     */
    fun changeActiveSubscriptionId(subscriptionId: String) {
        selectedSubscriptionId = subscriptionId
        loadData()
    }

    fun loadData() {
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }

        // Only the accounts task is watched here, and takeUntil ends the flow once it is terminal.
        val subscriptions = userStore.asFlow().map {
            it.accountsTask
        }.takeUntil { it.isTerminal() }

        launchOnUi(
            subscriptions.onEach {
                if (it.isSuccess()) {
                    // set as current the first active mobile subscription
                    if (selectedSubscriptionId == null) {
                        // Example: if the active mobile subscriptions are [A, B], A is chosen.
                        // This runs only when nothing is selected, so an id set by
                        // changeActiveSubscriptionId is kept.
                        selectedSubscriptionId = userStore.state.account!!
                            .subscriptions
                            .activeMobile()
                            .first().subscriptionId
                    }
                    // Deals are fetched only when none are cached for this id, so returning to a
                    // subscription that was already loaded reuses its stored deals.
                    if (devicesStore.state.dealsMap[selectedSubscriptionId] == null) {
                        dispatchOnUi(dispatcher, LoadDealsAction(selectedSubscriptionId!!))
                    }
                }

                // The combined view-data flow starts only after the accounts task is terminal, so
                // no view data is published while accounts are still loading.
                if (it.isTerminal()) {
                    listenToUserAndDevicesChanges()
                }
            }
        )
    }

    fun setup() {
        loadData()
    }
}
