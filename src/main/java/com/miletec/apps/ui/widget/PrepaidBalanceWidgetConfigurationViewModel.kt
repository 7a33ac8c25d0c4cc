/*
 * Drives the prepaid balance widget configuration screen. requestAccounts asks for accounts to be
 * loaded, then watches the authentication, user and remote config stores together and rebuilds the
 * view data from all three on each change. setConfiguration turns the user's choices into a widget
 * config and dispatches it, and setup only starts the account request.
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
import dispatch.mapStates
import app.dispatch.takeUntil
import dispatch.toFlow
import kotlinx.coroutines.flow.onEach
import mini.Resource

class PrepaidBalanceWidgetConfigurationViewModel(
    private val dispatcher: Dispatcher,
    private val authNStore: AuthNStore,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore
) : BaseViewModel<Resource<PrepaidBalanceWidgetConfigurationViewData>>() {

    fun requestAccounts() {
        // Dispatched first so the stores start loading; the view data then follows accountsTask as
        // it changes.
        dispatcher.dispatchOnUi(LoadAccountsAction)
        // Pairs each store with a reader of its state so one flow covers changes in any of the
        // three.
        val sourceList = SourceList<Any>()
        sourceList.sources.add(authNStore to { authNStore.state })
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(remoteConfigStore to { remoteConfigStore.state })
        // launchOnUi runs the flow, and its takeUntil condition on isTerminal() decides when
        // rebuilding ends.
        launchOnUi(
            sourceList.toFlow(true)
                // Each emission only triggers a rebuild; the states are read from the stores directly
                .mapStates {
                    // The widget needs an app or OS update when the remote config asks for a newer
                    // app version or a newer OS than this one.
                    PrepaidBalanceWidgetConfigurationViewData.createPrepaidBalance(
                        authNStore.state.hasRefreshToken,
                        userStore.state.userType,
                        userStore.state.accountsTask,
                        userStore.state.accounts,
                        remoteConfigStore.state.remoteConfigTask,
                        !remoteConfigStore.state.remoteConfigData.isAppVersionSupported() ||
                        !remoteConfigStore.state.remoteConfigData.isOsVersionSupported()
                    )
                }
                .takeUntil { it.isTerminal() }
                .onEach {
                    viewLiveData.p(it)
                }
        )
    }

    fun setConfiguration(
        appWidgetId: Int,
        accountId: String,
        subscriptionId: String,
        productId: String,
        showLabel: Boolean
    ) {
        // Arguments go into the config in the order received, so the config is bound to whichever
        // appWidgetId the caller passes.
        val widgetConfig = WidgetConfig.PrepaidBalanceWidgetConfig(
            appWidgetId,
            accountId,
            subscriptionId,
            productId,
            showLabel
        )
        dispatcher.dispatchOnUi(SetWidgetConfigAction(widgetConfig))
    }

    /**
     * Calling this again dispatches another load and starts another collection alongside any still
     * running.
     */
    fun setup() {
        requestAccounts()
    }
}
