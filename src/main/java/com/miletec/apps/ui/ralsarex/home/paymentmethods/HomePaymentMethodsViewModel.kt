/*
 * Builds the home payment-methods view state from three stores and requests payment methods when
 * none are loaded. setup must run first. It records an optional product id, combines the user,
 * prepaid-balance and remote-config states into one flow, maps each combination through
 * createViewData and posts the result to viewLiveData. It then calls loadPaymentMethods. That
 * method picks a product from the account when none was given and dispatches
 * GetPaymentMethodsAction only while the balance store holds no payment methods. The two tracking
 * methods only dispatch analytics events for the same promotion slot.
 */
package com.miletec.apps.ui.ralsarex.home.paymentmethods

import app.analytics2.AnalyticsPromotion
import app.analytics2.AnalyticsPromotionItem
import app.analytics2.AnalyticsSection
import app.analytics2.SelectPromotionEvent
import app.analytics2.ViewPromotionEvent
import com.miletec.apps.domain.balances.GetPaymentMethodsAction
import app.balances.effects.PrepaidBalanceState
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import app.remoteconfig.RemoteConfigState
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import app.contract.UserState
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.getProductSubscriptionIdMap
import com.miletec.apps.network.user.isActive
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.mapState
import dispatch.toFlow
import flows.doOnEach
import mini.Resource
import ui.products.ProductDescription

class HomePaymentMethodsViewModel(
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val userStore: UserStore,
    private val remoteConfigStore: RemoteConfigStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<HomePaymentMethodsViewData>>() {

    /**
     * Shared by setup and loadPaymentMethods; once set, later loads reuse it instead of picking
     * again from the account.
     */
    private var selectedProductId: String? = null

    fun setup(selectedProductId: String?) {
        // A null argument keeps any earlier selection rather than clearing it.
        selectedProductId?.let { this.selectedProductId = it }

        // Store states arrive in the order they are added here
        val observables = SourceList<Any?>().apply {
            sources.add(userStore to { userStore.state })
            sources.add(prepaidBalanceStore to { prepaidBalanceStore.state })
            sources.add(remoteConfigStore to { remoteConfigStore.state })
        }

        launchOnUi(
            observables.toFlow(true)
                .mapState { (user, paymentMethods, config) ->
                    user as UserState
                    // The destructured values follow the order of the sources added above, so
                    // reordering those adds makes these casts throw ClassCastException.
                    paymentMethods as PrepaidBalanceState
                    config as RemoteConfigState
                    // The remote config flag showTopUp becomes showRechargePrices, which decides
                    // visibility for full-prepaid users without a valid stored card.
                    HomePaymentMethodsViewData.createViewData(
                        accountsTask = user.accountsTask,
                        type = user.userType,
                        paymentMethodsTask = paymentMethods.paymentMethodsTask,
                        paymentMethods = paymentMethods.paymentMethods,
                        showRechargePrices = config.remoteConfigData.showTopUp.value
                    )
                }
                .doOnEach { data ->
                    viewLiveData.p(data)
                }
        )

        loadPaymentMethods()
    }

    /**
     * Sends the tap event; promotionName fills both the promotion and its single item, and the
     * slot name comes from the HOME section.
     */
    fun trackPaymentMethodsClicked(promotionName: String) {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                SelectPromotionEvent(
                    AnalyticsPromotion(
                        "metodos_pago",
                        promotionName,
                        "",
                        AnalyticsSection.HOME.slotName
                    ),
                    listOf(AnalyticsPromotionItem(
                        "metodos_pago",
                        promotionName,
                    ))
                )
            )
        )
    }

    /**
     * Sends the impression counterpart with a payload identical to the tap event's, except that it
     * uses ViewPromotionEvent.
     */
    fun trackPaymentMethodsShown(promotionName: String) {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                ViewPromotionEvent(
                    AnalyticsPromotion(
                        "metodos_pago",
                        promotionName,
                        "",
                        AnalyticsSection.HOME.slotName
                    ),
                    listOf(AnalyticsPromotionItem(
                        "metodos_pago",
                        promotionName,
                    ))
                )
            )
        )
    }

    fun loadPaymentMethods() {
        // On each callback, the request is skipped if the store already holds payment methods or
        // the state has no account.
        observeAccounts(userStore, dispatcher) { userState ->
            if (prepaidBalanceStore.state.paymentMethods == null) {
                userState.account?.let { account ->
                    if (selectedProductId == null) {
                        // first throws NoSuchElementException when the account has no subscription
                        // that is both active and prepaid.
                        selectedProductId = account
                            .subscriptions
                            .mobile
                            .first { it.isActive && it.prepaid }
                            .productId
                    }

                    val accountId = account.accountId
                    // The !! throws if the chosen id has no entry in the map, for example an id
                    // given to setup that matches no subscription of this account.
                    val subscriptionId =
                        account
                            .subscriptions
                            .getProductSubscriptionIdMap()[selectedProductId]!!
                    // Safe to assert here, since the id came either from setup or from the lookup
                    // above.
                    val productId = selectedProductId!!
                    val productDescription =
                        ProductDescription(accountId, subscriptionId, productId)

                    dispatchOnUi(
                        dispatcher,
                        GetPaymentMethodsAction(productDescription)
                    )
                }
            }
        }
    }
}
