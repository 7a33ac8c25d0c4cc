/*
 * Drives a tariff upgrade for one product and reports its progress to the view as a
 * Resource<Unit>. upgradeTariff looks up the account's current subscription for the product and
 * starts observing the store's upgrade task for it. It then requests the target bundle's tariff
 * details if they are absent, and dispatches UpgradeTariffAction once those details have loaded
 * successfully. setup starts the same observer again when an upgrade for the product is already
 * loading, so a recreated view keeps getting status updates. Both paths read productsStore state
 * keyed by productId or bundleId.
 */
package com.miletec.apps.ui.ralsarex.tariffs.stc

import app.analytics.EAnalyticsClick
import com.miletec.apps.domain.tariff.LoadTariffDetailAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.tariff.UpgradeTariffAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.AnalyticsProduct
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.user.getProductSubscriptionIdMap
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import dispatch.asFlow
import dispatch.mapNonNull
import dispatch.mapState
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach
import mini.Resource
import java.math.BigDecimal

class PelriNixViewModel(
        private val userStore: UserStore,
        private val productsStore: ProductsStore,
        private val dispatcher: Dispatcher
)
    : BaseViewModel<Resource<Unit>>() {

    /**
     * Maps the store's upgradingTariffTaskMap entry for productId to a Resource and posts each
     * result to the view. mapNonNull skips store emissions while no entry exists for the product.
     */
    private fun subscribeToStore(productId: String) {
        // Observe product upgrade status until it reaches a terminal state
        val upgradeTaskState = productsStore
                .asFlow(false)
                .mapNonNull { it.upgradingTariffTaskMap[productId] }
        val untilDone = upgradeTaskState.takeUntil { it.isTerminal() }
        launchOnUi(
                untilDone
                        .onEach {
                            // Success, failure and loading are checked in that order. A failure
                            // carries exceptionOrNull(), which may be null, and any other state
                            // falls through to Resource.a().
                            val resource = when {
                                it.isSuccess -> Resource.success(Unit)
                                it.isFailure -> Resource.failure(it.exceptionOrNull())
                                it.isLoading -> Resource.loading()
                                else -> Resource.a()
                            }
                            viewLiveData.p(resource)
                        }
        )
    }

    fun setup(productId: String) {
        // Continue to observe the upgrade status if in progress
        if (productsStore.state.upgradingTariffTaskMap[productId]?.isLoading == true) {
            subscribeToStore(productId)
        }
    }

    fun upgradeTariff(productId: String, bundleId: String, currentTariffId: String,
                      newTariffId: String,
                      billingPeriod: Int,
                      price: BigDecimal,
                      taxRate: BigDecimal,
                      newTariffName: String
    ) {
        observeAccounts(userStore, dispatcher) {
            // Now we have an authenticated user
            val userAccount = userStore.state.account
            if (userAccount != null) {
                subscribeToStore(productId)

                // getValue throws NoSuchElementException if the account has no subscription for
                // productId, which skips everything after it, including the analytics event.
                val oldSubscriptionId = userAccount.subscriptions.getProductSubscriptionIdMap().getValue(productId)

                // Make sure the details of the tariff we are upgrading to are loaded
                if (productsStore.state.tariffDetailMap[bundleId] == null) {
                    // Need to fetch the tariff details
                    dispatcher.dispatchOnUi(LoadTariffDetailAction(userAccount.accountId, bundleId))
                }

                // Subscribe to tariff loading
                val isTariffLoaded = productsStore
                        .asFlow()
                        .mapState { it.tariffDetailTaskMap[bundleId] ?: Resource.d() }
                        .filter { it.isSuccess }

                // The filter passes only successful tariff-detail Resources, and takeUntil stops
                // at the first success, so the upgrade is dispatched once. A missing task entry is
                // replaced with Resource.d() before the filter runs.
                launchOnUi(
                        isTariffLoaded
                                .takeUntil { it.isSuccess }
                                .onEach {
                                    dispatcher.dispatch(UpgradeTariffAction(
                                            userAccount.accountId,
                                            oldSubscriptionId,
                                            bundleId,
                                            productId,
                                            currentTariffId,
                                            newTariffId,
                                            billingPeriod
                                    ))
                                }
                )

                // Record analytics event
                val gaProduct = AnalyticsProduct
                        .fromTariff(newTariffId, newTariffName, price, taxRate)
                // The click is tracked as soon as upgradeTariff runs for a non-null account,
                // whether or not the upgrade later succeeds.
                val click = EAnalyticsClick(gaProduct)
                dispatcher.dispatchOnUi(TrackEventAction(click))
            }
        }
    }
}
