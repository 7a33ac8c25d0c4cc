/*
 * Shows the big consumption widget's setup screen data: it dispatches an account load, then merges
 * the authentication, user and remote-config store states into one resource and publishes it. A
 * separate call dispatches the chosen widget configuration. setup only forwards to
 * requestAccounts.
 */
package com.miletec.apps.ui.widget

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.SetWidgetConfigAction
import com.miletec.apps.domain.widget.WidgetConfig
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import flux.mapStates
import app.dispatch.takeUntil
import flux.toFlow
import kotlinx.coroutines.flow.onEach
import mini.Resource

// ViewModel for the big “consumption” home-screen widget configurator.
class BigConsumptionWidgetConfigurationViewModel(
    private val dispatcher: Dispatcher,
    private val authNStore: AuthNStore,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore
) : BaseViewModel<Resource<BigConsumptionWidgetConfigurationViewData>>() {
    /**
     * Each call dispatches a new account load and launches another store collection, so repeated
     * calls leave several collections running.
     */
    fun requestAccounts() {
        // The load is dispatched before the stores are observed. The first combined value may
        // still show the previous accounts task.
        dispatchOnUi(dispatcher, LoadAccountsAction)
        launchOnUi(
            SourceList<Any>().apply {
                // Each source pairs a store with a lambda that reads its current state. The flow
                // emits when any of the three stores changes.
                sources() += (authNStore to { authNStore.state })
                sources() += (userStore to { userStore.state })
                sources() += (remoteConfigStore to { remoteConfigStore.state })
            }.toFlow(true).mapStates {
                // Built from the current store states, not from the emitted list
                BigConsumptionWidgetConfigurationViewData.create(
                    authNStore.state.hasRefreshToken,
                    userStore.state.userType,
                    userStore.state.accountsTask,
                    userStore.state.accounts,
                    remoteConfigStore.state.remoteConfigTask,
                    !remoteConfigStore.state.remoteConfigData.isAppVersionSupported() ||
                        !remoteConfigStore.state.remoteConfigData.isOsVersionSupported()
                )
            }.takeUntil { it.isTerminal() }.onEach {
                viewLiveData.p(it)
            }
        )
    }

    /**
     * Wraps the widget id, subscription, product and ISP flag into a BigConsumptionWidgetConfig
     * and dispatches it. It returns at once and reports no result.
     */
    fun setConfiguration(appWidgetId: Int, subscriptionId: String, productId: String, isISP: Boolean) {
        dispatchOnUi(
            dispatcher,
            SetWidgetConfigAction(
                WidgetConfig.BigConsumptionWidgetConfig(
                    appWidgetId,
                    subscriptionId,
                    productId,
                    isISP
                )
            )
        )
    }

    /**
     * Only forwards to requestAccounts, so it has the same effect each time it is called.
     */
    fun setup() {
        requestAccounts()
    }
}
