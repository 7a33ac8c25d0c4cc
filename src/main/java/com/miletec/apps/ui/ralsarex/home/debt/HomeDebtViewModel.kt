/*
 * Drives the home debt view by requesting a debt load and mapping user store states into debt view
 * data. setup starts a load only when no debt is held yet, then maps every store emission into
 * view data and hands it to viewLiveData.p.
 */
package com.miletec.apps.ui.ralsarex.home.debt

import app.analytics.ViewDebtButtonClickEvent
import com.miletec.apps.domain.debt.LoadDebtAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dispatch.asFlow
import kotlinx.coroutines.flow.map
import flows.launch
import mini.Resource

class HomeDebtViewModel(
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HomeDebtViewData>>() {

    fun loadDebt() {
        // Without a user id nothing is dispatched, so the debt stays unloaded.
        userStore.state.userId?.also { customerId ->
            dispatchOnUi(dispatcher, LoadDebtAction(customerId))
        }
    }

    fun setup() {
        if (userStore.state.debt == null) {
            loadDebt()
        }

        launchOnUi(
            userStore
                .asFlow()
                .map { state -> HomeDebtViewData.toViewData(state.debtTask, state.debt) }
                .launch {
                    viewLiveData.p(it)
                }

        )
    }

    /**
     * Dispatches an analytics event carrying the clicked button's text.
     */
    fun trackViewDebt(buttonText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(ViewDebtButtonClickEvent(buttonText)))
    }
}
