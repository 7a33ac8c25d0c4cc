/*
 * Serves the account screen: setup rebuilds an AccountInfo from the user store and AppConfig each
 * time ObserveUserState invokes its callback and posts it to viewLiveData. logout dispatches a
 * LogoutUserAction tagged with the pressed button's text.
 */
package com.miletec.apps.ui.home.account

import accountinfo.AccountInfo
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import config.AppConfig
import app.dispatch.Dispatcher
import mini.Resource
import observers.ObserveUserState
import params.LogoutParams

internal class AccountViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore
) : BaseViewModel<Resource<AccountInfo>>() {
    fun logout(buttonText: String) {
        // A missing customer id is sent as an empty string, so logout still dispatches when the
        // user has none.
        val customerId = userStore.state.customerId ?: ""
        val params = LogoutParams(customerId, buttonText)
        dispatcher.dispatchOnUi(LogoutUserAction(params))
    }

    fun setup(showAccount: Boolean) {
        ObserveUserState.observe(this, userStore, dispatcher) {
            // Reads userStore.state when the callback runs, so each run reflects the latest user
            // state rather than the state at setup time.
            val id = userStore.state.customerId
            val service = userStore.state.userType
            val account = userStore.state.account
            val accountType = account?.crm
            val config = AppConfig
            val accountInfo =
                AccountInfo.create(
                    id,
                    service,
                    accountType,
                    config.platform,
                    config.region,
                    showAccount,
                    config.language,
                    config.deviceId
                )
            viewLiveData.n(accountInfo)
        }
    }
}
