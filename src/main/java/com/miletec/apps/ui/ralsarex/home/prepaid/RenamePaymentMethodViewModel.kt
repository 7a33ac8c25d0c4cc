/*
 * Exposes the rename state of PrepaidBalanceStore to the screen and sends rename and analytics
 * actions through the dispatcher. setup must be called before any result reaches viewLiveData: it
 * collects the store's flow, maps renamePaymentMethodTask through toRenameResult and passes each
 * value to viewLiveData.p. renamePaymentMethod only dispatches RenamePaymentMethodAction, so its
 * outcome arrives later through that same flow.
 */
package com.miletec.apps.ui.ralsarex.home.prepaid

import analytics.RenamePaymentMethodAnalyticsAppErrorEvent
import app.dispatch.Dispatcher
import app.dispatch.flow
import app.dispatch.select
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.balances.RenamePaymentMethodAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import flows.onEachValue
import mini.Resource

class RenamePaymentMethodViewModel(
    private val dispatcher: Dispatcher,
    private val prepaidBalanceStore: PrepaidBalanceStore,
) : BaseViewModel<Resource<RenamePaymentMethodResult>>() {

    fun setup() {
        launchOnUi(
            prepaidBalanceStore.flow()
                .select { state ->
                    RenamePaymentMethodResult.toRenameResult(state.renamePaymentMethodTask)
                }
                .onEachValue { viewLiveData.p(it) }
        )
    }

    fun trackFailedRenamingCardEvent(throwable: Throwable) {
        dispatcher.dispatchOnUi(TrackEventAction(RenamePaymentMethodAnalyticsAppErrorEvent(throwable)))
    }

    fun renamePaymentMethod(paymentMethodId: String, newName: String, returnUrl: String) {
        dispatcher.dispatchOnUi(RenamePaymentMethodAction(paymentMethodId, newName, returnUrl))
    }
}
