/*
 * Runs the setup screen of a latest-invoice widget. It dispatches an account load, then combines
 * the auth, user and remote-config stores into one view state that is written to viewLiveData.
 * setConfiguration later dispatches the chosen account for the widget. Store state is only read
 * here and is changed only through the dispatcher.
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
import dispatch.changes
import kotlinx.coroutines.flow.map
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.onEach
import mini.Resource

class LatestInvoiceWidgetConfigurationViewModel(
    private val dispatcher: Dispatcher,
    private val authNStore: AuthNStore,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
) : BaseViewModel<Resource<LatestInvoiceWidgetConfigurationViewData>>() {

    /**
     * Only delegates, so calling requestAccounts again repeats the load and starts a second
     * collection.
     */
    fun setup() {
        requestAccounts()
    }

    fun requestAccounts() {
        // The load is dispatched before the stores are observed; its progress and result reach the
        // view through userStore's accountsTask and accounts.
        dispatchOnUi(dispatcher, LoadAccountsAction)
        // Each observed store is paired with a getter for its current state
        val sourceList = SourceList<Any?>()
        sourceList.sources.add(authNStore to { authNStore.state })
        sourceList.sources.add(userStore to { userStore.state })
        sourceList.sources.add(remoteConfigStore to { remoteConfigStore.state })
        // The flow is collected on the UI scope and bounded by takeUntil with isTerminal, so its
        // end is tied to the view data reaching a terminal state.
        launchOnUi(
            sourceList.changes(true)
                .map {
                    // The emitted value is ignored: each emission re-reads all three stores, so
                    // the view data always reflects their current combined state.
                    val authNState = authNStore.state
                    val userState = userStore.state
                    val remoteConfigState = remoteConfigStore.state
                    // The widget needs an update when the remote config asks for a newer app or OS.
                    LatestInvoiceWidgetConfigurationViewData.create(
                        hasSession = authNState.hasRefreshToken,
                        userType = userState.userType,
                        accountsTask = userState.accountsTask,
                        accounts = userState.accounts,
                        minimumVersionTask = remoteConfigState.remoteConfigTask,
                        needsUpdate = !remoteConfigState.remoteConfigData.isAppVersionSupported() || !remoteConfigState.remoteConfigData.isOsVersionSupported(),
                    )
                }
                .takeUntil { data -> data.isTerminal() }
                .onEach { viewLiveData.value = it },
        )
    }

    /**
     * Pairs the host widget id with the chosen account id; storing it is left to whatever handles
     * SetWidgetConfigAction.
     */
    fun setConfiguration(appWidgetId: Int, accountId: String) {
        dispatchOnUi(
            dispatcher,
            SetWidgetConfigAction(
                widgetConfig = WidgetConfig.LatestInvoiceWidgetConfig(
                    appWidgetId,
                    accountId,
                ),
            ),
        )
    }
}
