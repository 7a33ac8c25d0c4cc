/*
 * Drives the small consumption widget configuration screen. It asks for the accounts to be loaded
 * and merges the authentication, user and remote config store states into one flow. Each change
 * becomes view data posted to viewLiveData until that resource reaches a terminal state. Once the
 * user picks an option, setConfiguration dispatches the chosen widget settings.
 */
package com.miletec.apps.ui.widget

import app.dispatch.Dispatcher
import app.dispatch.FlowOperators
import app.dispatch.SourceList
import flows.FlowLauncher
import app.dispatch.takeUntil
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.consumption.Consumption
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.SetWidgetConfigAction
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource

class SmallConsumptionWidgetConfigurationViewModel(private val dispatcher: Dispatcher,
                                                   private val authNStore: AuthNStore,
                                                   private val userStore: UserStore,
                                                   private val remoteConfigStore: RemoteConfigStore
): BaseViewModel<Resource<SmallConsumptionWidgetConfigurationViewData>>() {

    fun setup() {
        // Each call dispatches a fresh load and launches another collector, so repeated calls each
        // publish their own updates.
        requestAccounts()
    }

    /**
     * The widget needs an app or OS update when the remote config asks for a newer one.
     */
    fun requestAccounts() {
        dispatchOnUi(dispatcher, LoadAccountsAction)
        // Each entry pairs a store with a getter for its state. The map below ignores the combined
        // value and reads all three stores directly. It sets the update flag when remote config
        // reports either the app version or the OS version as unsupported.
        val sources = SourceList<Any>().apply {
            sources.add(authNStore to { authNStore.state })
            sources.add(userStore to { userStore.state })
            sources.add(remoteConfigStore to { remoteConfigStore.state })
        }.let { FlowOperators.combineStates(it, true) }

        // Rebuild the view data on every store change until the resource reaches a terminal state
        launchOnUi(
            FlowLauncher.onEach(
                FlowOperators.map(sources) { _ ->
                    SmallConsumptionWidgetConfigurationViewData.createSmallConsumption(
                        authNStore.state.hasRefreshToken,
                        userStore.state.userType,
                        userStore.state.accountsTask,
                        userStore.state.accounts,
                        remoteConfigStore.state.remoteConfigTask,
                        (!remoteConfigStore.state.remoteConfigData.isAppVersionSupported() || !remoteConfigStore.state.remoteConfigData.isOsVersionSupported())
                    )
                }.takeUntil { it.isTerminal }
            ) { viewLiveData.p(it) }
        )
    }

    fun setConfiguration(
        appWidgetId: Int, subscriptionId: String, productId: String,
        showAmount: Boolean, consumptionToDisplay: Consumption.Type
    ) {
        // Packs the widget id, chosen subscription, product, amount flag and consumption type into
        // a single config action.
        dispatchOnUi(dispatcher, SetWidgetConfigAction(
            WidgetConfig.SmallConsumptionWidgetConfig(appWidgetId, subscriptionId, productId, showAmount, consumptionToDisplay))
        )
    }
}
