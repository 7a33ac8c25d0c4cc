/*
 * Drives a plan purchase confirmation screen. setup resolves which account, subscription and
 * product to act on, either from the given ids or from the user's first active mobile
 * subscription. It then loads the plan catalog and prepaid balance, and merges the products and
 * balance stores into a PurchaseConfirmationState that is pushed to viewLiveData. The purchase,
 * clearing and analytics calls each dispatch one action through the shared dispatcher.
 */
package com.miletec.apps.ui.home.plans.confirmation

import bh.PlanDetailAnalyticsEvent
import bh.PlanScreenAnalyticsEvent
import bh.ErrorAnalyticsEvent
import bh.BonusImpression
import cj.Plan
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.tariff.ClearPurchasePlanAction
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.tariff.PurchasePlanAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.base.BaseViewModel
import dj.PurchaseConfirmationState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dn.FlowOperators
import ej.ActiveSubscription
import hk.ObserveUserState
import mini.Resource
import um.Job
import xm.FlowLauncher

class PlansPurchaseConfirmationViewModel(
    private val productsStore: ProductsStore,
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<PurchaseConfirmationState>>() {
    /**
     * These three fields are assigned only inside the user-state callback in setup, so reading one
     * before that callback has picked a line throws UninitializedPropertyAccessException;
     * fetchData and purchasePlan depend on them.
     */
    private lateinit var selectedSubscriptionId: String
    private lateinit var selectedAccountId: String
    private lateinit var selectedProductId: String
    private lateinit var selectedPlanId: String

    fun setup(
        productId: String?,
        subscriptionId: String?,
        accountId: String?,
        planId: String
    ) {
        // The plan id is set right away, outside the callback, so it is present even when no line
        // can be resolved.
        selectedPlanId = planId

        ObserveUserState(
            userStore = userStore,
            dispatcher = dispatcher
        ) { userState ->
            if (accountId != null && subscriptionId != null && productId != null) {
                selectedSubscriptionId = subscriptionId
                selectedAccountId = accountId
                selectedProductId = productId
            } else {
                // Fall back to the first active mobile subscription of the current account
                val activeSubscription = userState.account()?.subscriptions?.activeMobile()?.map { mobile ->
                    ActiveSubscription(
                        userState.account()!!.accountId,
                        mobile.subscriptionId,
                        mobile.productId
                    )
                }?.firstOrNull() ?: return@ObserveUserState
                // Without an account or an active mobile subscription no line is selected and
                // nothing is loaded.
                selectedSubscriptionId = activeSubscription.subscriptionId
                selectedAccountId = activeSubscription.accountId
                selectedProductId = activeSubscription.productId
            }

            // This comes after the ids are assigned because the load actions read them; each run
            // of this callback also starts a fresh store collection below.
            fetchData()

            // Rebuild the confirmation state whenever products or balances change
            val sourceList = SourceList<Any>()
            sourceList.sources.add(productsStore to { productsStore.state })
            sourceList.sources.add(prepaidBalanceStore to { prepaidBalanceStore.state })
            val combinedFlow = FlowOperators.combine(sources = sourceList, combineLatestEvents = true)
            val mappedFlow = FlowOperators.map(combinedFlow) {
                // The mapper reads the stores' current state rather than the combined values,
                // looking up the balance by product id, so a product with no loaded entry yields
                // null balances.
                val balances = prepaidBalanceStore.state.balances()[selectedProductId]
                PurchaseConfirmationState.create(
                    planId = planId,
                    plans = productsStore.state.plans(),
                    currentPlan = productsStore.state.currentPlan(),
                    productName = productsStore.state.productName(),
                    balances = balances,
                    balanceState = prepaidBalanceStore.state.loadingState()
                )
            }
            launchOnUi(FlowLauncher.collect(mappedFlow) { resource -> viewLiveData.setValue(resource) })
        }
        // This runs once per setup call, whether or not a subscription was found.
        clearPurchaseResponse()
    }

    /**
     * The add-to-cart and detail events both wrap a BonusImpression built from the same plan; they
     * differ only in event type.
     */
    fun sendPlanScreenAnalyticsAddToCart(plan: Plan) {
        val analyticsEvent = PlanScreenAnalyticsEvent(
            bonusImpression = BonusImpression.create(plan = plan)
        )
        dispatchOnUi(dispatcher, TrackEventAction(analyticsEvent))
    }

    fun sendShowPlansPurchaseScreenAnalyticsDetail(plan: Plan) {
        val analyticsEvent = PlanDetailAnalyticsEvent(
            bonusImpression = BonusImpression.create(plan = plan)
        )
        dispatchOnUi(dispatcher, TrackEventAction(analyticsEvent))
    }

    fun fetchData() {
        loadPlansCatalog()
        // The user type must already be known in userStore, since the non-null assertion throws
        // otherwise.
        loadBalances(userStore.state.userType()!!)
    }

    private fun loadPlansCatalog(): Job {
        return dispatchOnUi(
            dispatcher,
            LoadPlansCatalogAction(
                accountId = selectedAccountId,
                subscriptionId = selectedSubscriptionId
            )
        )
    }

    private fun loadBalances(userType: UserAccounts.UserType) {
        val dataMap = prepaidBalanceStore.state.balances()
        // A balance is requested only when the map has no entry for the product; for example, if
        // balances already holds product "A", selecting "A" again dispatches nothing.
        dataMap[selectedProductId] ?: run {
            dispatchOnUi(
                dispatcher,
                LoadPrepaidBalanceAction(userType, selectedAccountId, selectedSubscriptionId, selectedProductId)
            )
        }
    }

    fun clearPurchaseResponse() {
        dispatchOnUi(dispatcher, ClearPurchasePlanAction())
    }

    fun purchasePlan() {
        dispatchOnUi(
            dispatcher,
            PurchasePlanAction(
                accountId = selectedAccountId,
                subscriptionId = selectedSubscriptionId,
                targetProductId = selectedPlanId
            )
        )
    }

    /**
     * The label becomes the event's error field unchanged.
     */
    fun sendPlanScreenAnalyticsError(label: String) {
        val analyticsEvent = ErrorAnalyticsEvent(
            error = label
        )
        dispatchOnUi(dispatcher, TrackEventAction(analyticsEvent))
    }
}
