/*
 * Feeds the home debt card. setup dispatches a debt load only when the user store holds no debt
 * yet. It then maps every UserStore emission's debt task and debt into a DebtUiModel and posts it
 * through viewLiveData.n.
 */
package com.miletec.apps.ui.home.home.debt

import events.ViewDebtEvent
import com.miletec.apps.domain.debt.LoadDebtAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import flux.FlowOperators
import mini.Resource
import debt.DebtUiModel
import flows.FlowLauncher

class HomeDebtViewModel(
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<DebtUiModel>>() {

    fun loadDebt() {
        // With no customer id, no action is dispatched and the call does nothing.
        userStore.state.customerId()?.let {
            dispatchOnUi(dispatcher, LoadDebtAction(it))
        }
    }

    fun setup() {
        if (userStore.state.debt() == null) loadDebt()

        launchOnUi(
            FlowLauncher.onEach(
                FlowOperators.map(FlowOperators.asFlow(userStore)) { DebtUiModel.from(it.debtTask(), it.debt()) },
                viewLiveData::n
            )
        )
    }

    fun trackViewDebt(buttonText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(ViewDebtEvent(buttonText)))
    }
}
