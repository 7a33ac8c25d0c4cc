/*
 * Loads a plans catalog for one account and subscription and exposes it to the view as a Resource.
 * setup must run first: from observed user state it fixes the two ids, starts collecting the
 * products store mapped into a catalog resource, then dispatches the load action. loadPlansCatalog
 * reads the lateinit ids, so calling it before setup assigns them throws. The analytics methods
 * dispatch tracking actions keyed by each plan's position in the given list.
 */
package com.miletec.apps.ui.home.plans.catalog

import analytics.AnalyticsPayload
import analytics.BonusImpression
import analytics.BonusImpressionBatch
import plans.Plan
import plans.PlansCatalog
import com.miletec.apps.domain.tariff.LoadPlansCatalogAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import dispatch.mapFlow
import dispatch.storeFlow
import subscriptions.ActiveSubscription
import userstate.observeUserState
import kotlinx.coroutines.flow.onEach
import mini.Resource

class PlansCatalogViewModel(
    private val productsStore: ProductsStore,
    private val userStore: UserStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<PlansCatalog>>() {
    private lateinit var subscriptionId: String
    private lateinit var accountId: String


    /**
     * The position comes from indexOf, so a plan missing from the list reports -1 and a repeated
     * plan reports its first position.
     */
    fun sendPlanScreenAnalyticsClick(plan: Plan, plansCatalogData: List<Plan>) {
        //ui-level analytics
        dispatchOnUi(dispatcher, TrackEventAction(AnalyticsPayload(BonusImpression.fromPlan(plansCatalogData.indexOf(plan), plan))))


    }

    fun sendShowPlanScreenAnalyticsImpression(plansCatalogData: List<Plan>) {
        // Each plan is tagged with its list index, so three plans give impressions 0, 1 and 2,
        // sent together as one action.
        val analyticsImpression = BonusImpressionBatch(
            plansCatalogData.mapIndexed { index, plan ->
                BonusImpression.fromPlan(index, plan)
            }
        )
        dispatchOnUi(dispatcher, TrackEventAction(analyticsImpression))

    }

    fun loadPlansCatalog() = dispatchOnUi(
        dispatcher = dispatcher,
        action = LoadPlansCatalogAction(
            accountId = accountId,
            subscriptionId = subscriptionId
        )
    )

    fun setup(accountId: String?, subscriptionId: String?) {
        observeUserState(userStore, dispatcher) { userState ->

            if (accountId == null || subscriptionId == null) {
                // Fall back to the first active mobile subscription of the current account
                val activeSubscriptions = userState.account()
                    ?.subscriptions
                    ?.activeMobile()
                    ?.map {
                        ActiveSubscription(
                            accountId = userState.account()!!.accountId,
                            subscriptionId = it.subscriptionId,
                            it.productId
                        )
                    }
                // Only the first active mobile subscription is used, taking its subscription id
                // and the current account's id.
                val activeSubscription =
                    activeSubscriptions?.first()

                this.subscriptionId = activeSubscription!!.subscriptionId
                this.accountId = activeSubscription.accountId
            } else {
                // When both arguments are given, they are used and user state is not consulted for
                // the ids.
                this.subscriptionId = subscriptionId
                this.accountId = accountId

            }
            launchOnUi(
                productsStore.storeFlow()
                    .mapFlow { products -> PlansCatalog.resourceOf(products.plansCatalog, products.activeMobileSubscription) }
                    .onEach {
                        viewLiveData.n(it)
                    }
            )
            // The load action runs only after both ids are assigned, since it reads them.
            loadPlansCatalog()
        }
    }
}
