/*
 * Builds the home lines model from the user store's selected account and user id, and dispatches
 * logout for the current user.
 */
package com.miletec.apps.ui.home.home.lines

import auth.LogoutParams
import com.miletec.apps.domain.authn.LogoutUserAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import homemodel.HomeLinesModel
import mini.Resource

class HomeLinesViewModel(
    val dispatcher: Dispatcher,
    val userStore: UserStore
) : BaseViewModel<Resource<out HomeLinesModel>>() {

    fun logout(buttonText: String) {
        // When userId is null no logout action is dispatched.
        userStore.state.userId()?.let { account ->
            dispatchOnUi(dispatcher, LogoutUserAction(LogoutParams(account, buttonText)))
        }
    }

    fun setup() {
        with(userStore.state) {
            // The model is built once from a state snapshot; later user state changes are not
            // observed here.
            viewLiveData.n(HomeLinesModel.from(selectedAccount(), userId()))
        }
    }
}
