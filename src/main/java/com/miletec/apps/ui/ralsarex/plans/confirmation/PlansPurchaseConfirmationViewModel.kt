/*
 * Drives the plan purchase confirmation screen. `setup` stores the plan id and registers an
 * accounts observer that picks the account, subscription and product, either from the given ids or
 * from the first active mobile line. Once they are picked, it requests the plans catalog and
 * prepaid balance, then merges the products and prepaid balance stores into view data posted to
 * `viewLiveData`. The other public methods dispatch the purchase, the result reset and analytics
 * events. The selected ids are lateinit, so `fetchData` and `purchasePlan` need the accounts
 * callback to have set them first.
 */
package com.miletec.apps.ui.ralsarex.plans.confirmation

import app.analytics.EAnalyticsAddToCart
import app.analytics.EAnalyticsDetail
import app.analytics.PlansPurchaseErrorAnalytics
import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.tariff.ClearPurchasePlanAction
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.tariff.PurchasePlanAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.AnalyticsProduct
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.ralsarex.plans.catalog.PlansCatalogData
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.combineStores
import dispatch.mapStates
import kotlinx.coroutines.flow.onEach
import mini.Resource
import ui.products.ProductDescription
import app.contract.UserState

class PlansPurchaseConfirmationViewModel(
    private val productsStore: ProductsStore,
    private val userStore: UserStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<PlansPurchaseConfirmationViewData>>() {

    /**
     * These are assigned only by `setup` and its accounts callback. Reading one before that, for
     * example calling `purchasePlan` before any account arrives, throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var selectedPlanId: String
    private lateinit var selectedAccountId: String
    private lateinit var selectedSubscriptionId: String
    private lateinit var selectedProductId: String

    private fun loadBalances(userType: UserAccounts.UserType) {
        // The load is skipped when the store already holds a balance for this product, so a repeat
        // of the callback for the same product does not request it again.
        if (prepaidBalanceStore.state.balanceMap[selectedProductId] == null)
            dispatchOnUi(
                dispatcher, LoadPrepaidBalanceAction(
                    userType, selectedAccountId, selectedSubscriptionId,
                    selectedProductId
                )
            )
    }

    fun fetchData() {
        loadPlansCatalog()
        // The `!!` throws if the user type is not yet known.
        val userType = userStore.state.userType!!
        loadBalances(userType)
    }

    /**
     * This and the detail method below build the same `AnalyticsProduct` from the plan. Only the
     * wrapping event type differs.
     */
    fun sendPlanScreenAnalyticsAddToCart(plan: PlansCatalogData) {
        dispatchOnUi(
            dispatcher, TrackEventAction(
                EAnalyticsAddToCart(
                    AnalyticsProduct.fromPlansCatalog(
                        plansCatalogData = plan
                    )
                )
            )
        )
    }

    fun sendShowPlansPurchaseScreenAnalyticsDetail(plan: PlansCatalogData) {
        dispatchOnUi(
            dispatcher, TrackEventAction(
                EAnalyticsDetail(
                    AnalyticsProduct.fromPlansCatalog(
                        plansCatalogData = plan
                    )
                )
            )
        )
    }

    fun setup(productId: String?, subscriptionId: String?, accountId: String?, planId: String) {
        selectedPlanId = planId
        // The callback can run more than once. Each run that settles on ids calls `fetchData` and
        // starts another collection of the merged flow.
        observeAccounts(userStore, dispatcher) { userState: UserState ->
            // A purchase opened from the catalog's link carries empty ids: the first mobile line is taken then.
            if (!accountId.isNullOrEmpty() && !subscriptionId.isNullOrEmpty() && !productId.isNullOrEmpty()) {
                selectedSubscriptionId = subscriptionId
                selectedAccountId = accountId
                selectedProductId = productId
            } else {
                // Without explicit ids, fall back to the first active mobile subscription
                val productDescription: ProductDescription? =
                    userState.account?.subscriptions?.activeMobile()?.map { mobile ->
                        ProductDescription(
                            accountId = userState.account!!.accountId,
                            subscriptionId = mobile.subscriptionId,
                            productId = mobile.productId
                        )
                    }?.firstOrNull()

                // Nothing is selected yet when the user has no account or no active mobile
                // subscription; a later accounts update runs this callback again.
                if (productDescription == null) return@observeAccounts
                // The account id comes from `userState.account`, not from the `accountId`
                // argument, which was empty or null here.
                selectedSubscriptionId = productDescription.subscriptionId
                selectedAccountId = productDescription.accountId
                selectedProductId = productDescription.productId
            }
            fetchData()
            with(SourceList()) {
                sources.add(productsStore to { productsStore.state })
                sources.add(prepaidBalanceStore to { prepaidBalanceStore.state })

                // The mapping reads the stores' current states directly rather than the combined
                // emission. The balance is looked up by `selectedProductId` at the time each value
                // is mapped.
                val merged = combineStores(this, atomic = true).mapStates {
                    val prepaidBalance = prepaidBalanceStore.state.balanceMap[selectedProductId]
                    PlansPurchaseConfirmationViewData.create(
                        id = planId,
                        catalog = productsStore.state.plansCatalog,
                        plansCatalogTask = productsStore.state.plansCatalogTask,
                        purchasePlanTask = productsStore.state.purchasePlanTask,
                        balances = prepaidBalance,
                        getPaymentsMethodTask = prepaidBalanceStore.state.paymentMethodsTask
                    )
                }
                launchOnUi(merged.onEach {
                    viewLiveData.postValue(it)
                })
            }
        }
        // This is dispatched on every `setup` call, whether or not the accounts callback has
        // picked ids yet.
        clearPurchaseResponse()
    }

    /**
     * This reads the lateinit ids. It is reached only through `fetchData`, after the callback has
     * assigned them.
     */
    private fun loadPlansCatalog() =
        dispatchOnUi(dispatcher, LoadPlansCatalogAction(selectedAccountId, selectedSubscriptionId))

    fun clearPurchaseResponse() {
        dispatchOnUi(dispatcher, ClearPurchasePlanAction)
    }

    /**
     * The plan id comes from `setup`. The result reaches the screen through `purchasePlanTask` in
     * the merged view data.
     */
    fun purchasePlan() {
        dispatchOnUi(
            dispatcher,
            PurchasePlanAction(selectedAccountId, selectedSubscriptionId, selectedPlanId)
        )
    }

    /**
     * The label is passed unchanged into the error analytics event.
     */
    fun sendPlanScreenAnalyticsError(label: String) {
        dispatchOnUi(dispatcher, TrackEventAction(PlansPurchaseErrorAnalytics(label)))
    }
}
