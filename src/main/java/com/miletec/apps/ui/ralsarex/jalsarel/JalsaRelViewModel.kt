/*
 * Drives this screen's view state. It first dispatches account-load and token-refresh actions as
 * needed, then watches the auth and user stores together. Each combined pair of states goes
 * through JalsaRelViewData.createViewData, and the resulting Resource is posted to viewLiveData.
 * Only setup posts values, and it calls refreshToken itself, so the actions go out before the
 * stream starts.
 */
package com.miletec.apps.ui.ralsarex.jalsarel

import app.authn.AuthNState
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.FlowOperators
import app.dispatch.SourceList
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.authn.RefreshTokenAction
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource
import flow.FlowLauncher

class JalsaRelViewModel(
    private val authNStore: AuthNStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<JalsaRelViewData>>() {

    fun refreshToken() {
        // Accounts are requested only while the user store holds none. The refresh action is
        // dispatched only when a refresh token is stored.
        if (userStore.state.accounts == null) {
            dispatchOnUi(dispatcher, LoadAccountsAction)
        }
        if (authNStore.state.hasRefreshToken) {
            dispatchOnUi(dispatcher, RefreshTokenAction)
        }
    }

    fun setup() {
        refreshToken()
        val s = SourceList<Any>()
        s.sources.add(authNStore to { authNStore.state })
        s.sources.add(userStore to { userStore.state })
        // The combined states arrive in the order the stores were added: auth first, user second.
        launchOnUi(
            FlowLauncher.onEachValue(
                FlowOperators.selectLatest(FlowOperators.combineSources(s, true))
                { (first, second) ->
                    val authNState = first as AuthNState
                    // These casts rely on the order of the sources added above.
                    val userState = second as UserState
                    val accountsTask = userState.accountsTask
                    val refreshTask = authNState.refreshTask
                    // A null tokenHolder passes a null token on to createViewData.
                    val tokenHolder = authNState.tokenHolder
                    // The crm is read through a safe call, so a user state without an account
                    // passes a null crm.
                    JalsaRelViewData.createViewData(
                        accountsTask,
                        refreshTask,
                        tokenHolder?.authorizationToken,
                        userState.userId,
                        userState.username,
                        userState.account?.crm
                    )
                }
            ) { viewLiveData.postValue(it) })
    }

    companion object {
        /**
         * These match the access-type strings that createViewData assigns.
         */
        const val MSISDN = "MSISDN"
        const val EMAIL = "Email"
    }
}
