package com.miletec.apps.ui.ralsarex.tariffs

import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import app.dispatch.filter
import app.dispatch.map
import app.dispatch.toFlow
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.tariff.LoadTariffSummaryAction
import app.tariff.ProductsState
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import inappmessaging.InAppMessagingTwo
import kotlinx.coroutines.flow.onEach
import mini.Resource

class TariffSummaryViewModel(
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TariffSummaryViewData>>() {

    /**
     * Guards triggerInAppMessages so the in-app messaging event is dispatched at most once per
     * ViewModel instance.
     */
    private var inAppMessagingTriggered = false

    fun loadData() {
        // Accounts are requested only when none are loaded yet; the flow below still waits for
        // accountsTask to reach a terminal state.
        if (userStore.state.accounts == null) {
            dispatcher.dispatchOnUi(LoadAccountsAction)
        }

        // Once the accounts task finishes successfully, load the tariff summary if it isn't loaded yet
        userStore.toFlow()
            .map { it.accountsTask }
            .filter(Resource<*>::isTerminal)
            .onEach { userTask ->
                if (userTask.isSuccess) {
                    // Without a selected account there is nothing to load the summary for, so a null
                    // id skips the request.
                    userStore.state.selectedAccountId?.let { contractId ->
                        if (!productsStore.state.tariffSummaryTask.isSuccess) {
                            // Dispatched whenever the summary task is not a success, so a failed
                            // task is retried on the next terminal user state.
                            dispatcher.dispatchOnUi(
                                LoadTariffSummaryAction(
                                    contractId
                                )
                            )
                        }
                    }
                }
            }
            .launchOnUi()
    }

    fun setup(showLorriZo: Boolean) {
        loadData()
        // The order of the sources defines the order of the combined states list
        val sources = SourceList<Any>().apply {
            this.sources.add(
                productsStore to { productsStore.state }
            )
            this.sources.add(userStore to { userStore.state })
            this.sources.add(remoteConfigStore to { remoteConfigStore.state })
        }

        sources.combine(true)
            .map { states ->
                val productsState = states[0] as ProductsState
                // Indices must match the order sources are added above; reordering them breaks
                // these casts.
                val userState = states[1] as UserState
                val remoteConfigState = states[2] as RemoteConfigState
                // The device deals entry needs the remote showLorriZo switch; showLorriZo (the
                // caller's) is the mobile offer of legacy accounts.
                TariffSummaryViewData.combine(
                    accountsTask = userState.accountsTask,
                    tariffSummary = productsState.tariffSummary,
                    tariffSummaryTask = productsState.tariffSummaryTask,
                    type = userState.userType,
                    account = userState.account,
                    hasLorriZo = remoteConfigState.remoteConfigData.showLorriZo.value,
                    hasMobileOffer = showLorriZo
                )
            }
            .onEach {
                viewLiveData.value = it
            }
            .launchOnUi()
    }

    fun triggerInAppMessages() {
        if (inAppMessagingTriggered.not()) {
            inAppMessagingTriggered = true
            dispatcher.dispatchOnUi(
                TrackEventAction(
                    InAppMessagingTwo()
                )
            )
        }
    }
}
