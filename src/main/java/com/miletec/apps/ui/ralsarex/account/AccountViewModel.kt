/*
 * Feeds the account screen by asking for accounts only when none are loaded, then merging user and
 * remote-config store states into AccountViewData and posting every result to viewLiveData. Logout
 * is delegated to an owned LogoutViewModel, whose state is cleared on every load. setup runs
 * loadData before subscribing, so one call both triggers the fetch and starts the stream.
 */
package com.miletec.apps.ui.ralsarex.account

import androidx.lifecycle.LiveData
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import kotlinx.coroutines.flow.map
import app.settings.FeatureFlags
import flows.doOnEach
import app.settings.LogoutResultMapper
import app.settings.LogoutViewModel
import mini.Resource
import app.remoteconfig.RemoteConfigState
import app.contract.UserState

class AccountViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val authNStore: AuthNStore,
    private val remoteConfigStore: RemoteConfigStore,
) : BaseViewModel<Resource<AccountViewData>>() {

    /**
     * logoutLiveData, logout and clearLogoutData all forward to this single instance.
     */
    private val logoutViewModel = LogoutViewModel(dispatcher, authNStore)

    fun loadData() {
        clearLogoutData()
        // Accounts that are already present skip the dispatch, so repeated setup calls do not
        // refetch.
        if (userStore.state.accounts == null)
            dispatchOnUi(dispatcher, LoadAccountsAction)
    }

    fun setup(extended: Boolean) {
        loadData()
        // The order in which sources are added fixes the list indices below: user state at 0,
        // remote config at 1.
        val source = SourceList<Any>()
        source.sources.add(userStore to { userStore.state })
        source.sources.add(remoteConfigStore to { remoteConfigStore.state })
        launchOnUi(
            source.combine(true).map { list ->
                val user = list[0] as UserState
                // remoteConfigData supplies two create arguments, showLorriZo and showTopUp, and
                // showTopUp becomes fullPrepaidFlag.
                val remoteConfig = list[1] as RemoteConfigState
                val accountsState = user.accountsTask
                val username = user.username
                val userType = user.userType
                val accounts = user.account
                // Arguments are positional: lorriZoFlag fills showTariffsFlag and extended
                // fills showPaymentFlag.
                AccountViewData.create(
                    accountsState,
                    username,
                    userType,
                    accounts,
                    FeatureFlags.tariffsAccessLevel(),
                    remoteConfig.remoteConfigData.showLorriZo.value,
                    extended,
                    FeatureFlags.helpScreenType(),
                    remoteConfig.remoteConfigData.showTopUp.value
                )
            }.doOnEach { viewLiveData.postValue(it) }
        )
    }

    fun clearLogoutData() {
        logoutViewModel.clearState()
    }

    /**
     * The getter queries logoutViewModel on every read rather than caching the LiveData.
     */
    val logoutLiveData: LiveData<Resource<LogoutResultMapper>> get() = logoutViewModel.getLogoutState()

    fun logout(force: Boolean, sendLogoutUrl: String?) {
        logoutViewModel.logout(force, sendLogoutUrl)
    }
}
