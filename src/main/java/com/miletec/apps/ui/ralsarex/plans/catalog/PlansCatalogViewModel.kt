/*
 * Drives the plans catalog screen. setup stores the requested line ids, calls loadData, and
 * streams combined user and product state into the view's live data. loadData requests accounts if
 * none are held and watches the accounts task. On success it dispatches a catalog load for the
 * line, taking missing ids from the account's first active mobile subscription. The two analytics
 * methods dispatch tracking actions that carry each plan's position in the catalog list. The id
 * fields are shared between setup and loadData, so they must be set before loadData reads them.
 */
package com.miletec.apps.ui.ralsarex.plans.catalog

import app.analytics.EAnalyticsClick
import app.analytics.ProductListImpressionEvent
import app.contract.UserState
import app.dispatch.Dispatcher
import app.dispatch.SourceList
import dispatch.bridgeToChannel
import dispatch.combineSources
import dispatch.mapChannel
import app.dispatch.takeUntil
import flows.collectChannel
import app.tariff.ProductsState
import ui.products.ProductDescription
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.LoadAccountsAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.AnalyticsProduct
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.activeMobile
import com.miletec.apps.ui.base.BaseViewModel
import mini.Resource

class PlansCatalogViewModel(
    private val productsStore: ProductsStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<PlansCatalogViewData>>() {

    /**
     * A null or empty value means loadData picks the line from the account and overwrites both
     * fields.
     */
    private var accountId: String? = null
    private var subscriptionId: String? = null

    fun loadData() {
        // Accounts are requested only when none are held, but the watch below starts either way
        // and stops once accountsTask reports isTerminal.
        if (userStore.state.accounts == null) dispatchOnUi(dispatcher, LoadAccountsAction)
        launchOnUi(
            userStore.bridgeToChannel()
                .mapChannel { it.accountsTask }
                .takeUntil { it.isTerminal }
                .collectChannel {
                    if (it.isSuccess) {
                        // Without a given line, the first active mobile line of the account is used
                        // (the catalog's link gives its ids as empty strings)
                        if (accountId.isNullOrEmpty() || subscriptionId.isNullOrEmpty()) {

                            // The first of the account's active mobile subscriptions is turned
                            // into a ProductDescription carrying the account's id.
                            val activeProduct: ProductDescription =
                                userStore.state.account?.subscriptions?.activeMobile()
                                    ?.map {
                                        ProductDescription(
                                            userStore.state.account!!.accountId,
                                            it.subscriptionId,
                                            it.productId
                                        )
                                    }?.first()!!
                            subscriptionId = activeProduct.subscriptionId
                            accountId = activeProduct.accountId
                        }
                        // A terminal accounts result that is not a success dispatches nothing.
                        dispatchOnUi(dispatcher, LoadPlansCatalogAction(accountId!!, subscriptionId!!))
                    }
                }
        )
    }

    /**
     * The position sent is the plan's indexOf in the list. Lookup goes by equals, so it gives -1
     * when the plan is absent and the first match when it appears twice.
     */
    fun sendPlanScreenAnalyticsClick(
        plan: PlansCatalogData,
        plansCatalogData: List<PlansCatalogData>
    ) {
        dispatchOnUi(
            dispatcher, TrackEventAction(
                EAnalyticsClick(
                    AnalyticsProduct.fromPlansCatalog(
                        plansCatalogData.indexOf(plan), plan
                    )
                )
            )
        )
    }

    fun sendShowPlanScreenAnalyticsImpression(plansCatalogData: List<PlansCatalogData>) {
        // mapIndexed passes each plan's position, so the third plan is sent with index 2.
        val analyticsProducts = plansCatalogData.mapIndexed(AnalyticsProduct::fromPlansCatalog)
        dispatchOnUi(dispatcher, TrackEventAction(ProductListImpressionEvent(analyticsProducts)))
    }

    fun setup(accountId: String?, subscriptionId: String?) {
        // Both ids are stored before loadData because loadData reads them when accounts succeed.
        this.subscriptionId = subscriptionId
        this.accountId = accountId
        loadData()
        launchOnUi(
            SourceList<Any>().apply {
                // The order in which sources are added fixes the indexes read below: 0 is user
                // state, 1 is products state.
                sources().add(Pair(userStore) { userStore.state as UserState })
                sources().add(Pair(productsStore) { productsStore.state as ProductsState })
            }.combineSources(true)
                .mapChannel {
                    val userState = it[0] as UserState
                    val productsState = it[1] as ProductsState
                    // Each emission recombines the accounts task with the catalog and its task, so
                    // a change in either store produces new view data.
                    PlansCatalogViewData.combine(
                        userState.accountsTask,
                        productsState.plansCatalog,
                        productsState.plansCatalogTask
                    )
                }
                .collectChannel {
                    viewLiveData.postValue(it)
                }
        )
    }
}
