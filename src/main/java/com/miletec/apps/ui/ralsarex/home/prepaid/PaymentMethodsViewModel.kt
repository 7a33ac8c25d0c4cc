package com.miletec.apps.ui.ralsarex.home.prepaid

import analytics.RemovePaymentMethodAnalyticsAppErrorEvent
import analytics.RemovePaymentMethodSuccessAnalyticsEvent
import analytics.RenamePaymentMethodSuccessAnalyticsEvent
import app.analytics.InitDropInEvent
import app.balances.effects.PrepaidBalanceState
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import app.dispatch.combine
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.balances.ClearDeletePaymentMethodAction
import com.miletec.apps.domain.balances.ClearRenamePaymentMethodAction
import com.miletec.apps.domain.balances.DeletePaymentMethodAction
import com.miletec.apps.domain.balances.GetPaymentMethodsAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.base.BaseViewModel
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource
import ui.products.ProductDescription
import com.miletec.apps.domain.balances.ClearPaymentResponseAction

/**
 * The payment methods of a prepaid line: lists the stored cards, deletes them and tracks the
 * add, rename and delete steps. The section is shown only while top-ups are enabled.
 */
class PaymentMethodsViewModel(
    private val dispatcher: Dispatcher,
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val remoteConfigStore: RemoteConfigStore,
) : BaseViewModel<Resource<PaymentMethodsViewData>>() {

    /** The line whose payment methods are shown; the first active prepaid line when none is given. */
    private var selectedProductId: String? = null

    fun setup(productId: String?) {
        productId?.let { selectedProductId = it }
        loadPaymentMethods()

        // The states arrive in the order the sources are added.
        val sources = SourceList<Any?>().apply {
            sources.add(userStore to { userStore.state })
            sources.add(prepaidBalanceStore to { prepaidBalanceStore.state })
            sources.add(remoteConfigStore to { remoteConfigStore.state })
        }
        launchOnUi(
            sources.combine(true)
                .map { (_, balanceState, remoteConfigState) ->
                    balanceState as PrepaidBalanceState
                    remoteConfigState as RemoteConfigState
                    PaymentMethodsViewData.toViewData(
                        productId = selectedProductId.orEmpty(),
                        paymentMethodsTask = balanceState.paymentMethodsTask,
                        response = balanceState.paymentMethods,
                        paymentResponse = balanceState.paymentResponse,
                        renamePaymentMethodTask = balanceState.renamePaymentMethodTask,
                        deletePaymentMethodTask = balanceState.deletePaymentMethodTask,
                        allowed = remoteConfigState.remoteConfigData.showTopUp.value
                    )
                }
                .onEach { viewLiveData.p(it) }
        )
    }

    /** Requests the payment methods of the selected line; nothing is sent while no account is loaded. */
    fun loadPaymentMethods() {
        // A payment's response left in the store (a card just added) would bring its result
        // screen straight back, as on the top-up screen.
        dispatchOnUi(dispatcher, ClearPaymentResponseAction)
        val account = (userStore.state as UserState).account ?: return
        val mobile = account.subscriptions.activeMobile()
        val line = selectedProductId?.let { id -> mobile.firstOrNull { it.productId == id } }
            ?: mobile.firstOrNull { it.prepaid }
            ?: return
        selectedProductId = line.productId
        dispatchOnUi(
            dispatcher,
            GetPaymentMethodsAction(ProductDescription(account.accountId, line.subscriptionId, line.productId))
        )
    }

    fun deletePaymentMethod(paymentMethodId: String) {
        dispatchOnUi(dispatcher, DeletePaymentMethodAction(paymentMethodId))
    }

    fun clearDeletePaymentMethodResponse() {
        dispatchOnUi(dispatcher, ClearDeletePaymentMethodAction)
    }

    fun clearRenamePaymentMethodResponse() {
        dispatchOnUi(dispatcher, ClearRenamePaymentMethodAction)
    }

    fun trackInitDropInEvent(value: Double, buttonText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(InitDropInEvent(value, buttonText)))
    }

    fun trackSuccessRenamingCardEvent(ctaText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(RenamePaymentMethodSuccessAnalyticsEvent(ctaText)))
    }

    fun trackSuccessRemovingCardEvent(ctaText: String) {
        dispatchOnUi(dispatcher, TrackEventAction(RemovePaymentMethodSuccessAnalyticsEvent(ctaText)))
    }

    fun trackFailedRemovingCardEvent(exception: Throwable) {
        dispatchOnUi(dispatcher, TrackEventAction(RemovePaymentMethodAnalyticsAppErrorEvent(exception)))
    }
}
