/*
 * Combines the consumption summary, the bonuses and, for prepaid products, the prepaid balance of
 * one product into a ConsumptionDetailState. setup first dispatches the load actions. It then puts
 * each store's resource for this product into a source list and combines them. For every combined
 * value it reads the stores' current data to build the state and posts that state to viewLiveData.
 * The params string is only passed to the base class.
 */
package com.miletec.apps.ui.home.products.consumption

import com.miletec.apps.domain.balances.LoadPrepaidBalanceAction
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.bonus.LoadBonusesAction
import com.miletec.apps.domain.consumption.ConsumptionStore
import com.miletec.apps.domain.consumption.LoadConsumptionSummaryAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.network.user.UserAccounts
import com.miletec.apps.ui.base.BaseTypedViewModel

import config.AppConfig

import consumptionui.ConsumptionDetailState

import app.dispatch.Dispatcher
import app.dispatch.SourceList
import flux.combineSources
import flux.mapEach

import mini.Resource

import prepaidbalance.toPrepaidBalance

import streams.onEachValue

class LineDetailConsumptionViewModel(
    params: String,
    private val consumptionStore: ConsumptionStore,
    private val userStore: UserStore,
    private val bonusStore: BonusStore,
    private val prepaidBalanceStore: PrepaidBalanceStore,
    private val dispatcher: Dispatcher,
) : BaseTypedViewModel<String, Resource<ConsumptionDetailState>>(params) {

    /**
     * Both loads are dispatched on every call without checking for earlier results, so each call
     * requests them again.
     */
    fun loadConsumptionAndBonuses(subscriptionId: String, productId: String) {
        dispatchOnUi(dispatcher, LoadConsumptionSummaryAction(subscriptionId, productId))
        dispatchOnUi(dispatcher, LoadBonusesAction(subscriptionId, productId))
    }

    fun setup(subscriptionId: String, productId: String) {

        // This flag is read once and decides two things: whether the balance is loaded and whether
        // the balance store joins the combined sources. A later change in prepaid status adds or
        // removes neither.
        val shouldShowPrepaid = userStore.state.isPrepaid(productId)

        if (shouldShowPrepaid) {
            loadPrepaidBalance(userStore.state.selectedAccount(), subscriptionId, productId)
        }

        loadConsumptionAndBonuses(subscriptionId, productId)

        // Each entry pairs a store with a selector for this product's resource. A product with no
        // entry yet falls back to Resource.d(), so every selector yields a value.
        val flows = SourceList<Resource<*>>().apply {
            sources().add(
                consumptionStore to {
                    consumptionStore.state.summaryResources()[productId] ?: Resource.d()
                },
            )
            sources().add(
                bonusStore to {
                    bonusStore.state.bonusResources()[productId] ?: Resource.d()
                },
            )
            // Only prepaid products wait on the balance store; for other products the list holds
            // two sources.
            if (shouldShowPrepaid) {
                sources().add(
                    prepaidBalanceStore to {
                        prepaidBalanceStore.state.balanceResources()[productId] ?: Resource.d()
                    },
                )
            }
        }

        launchOnUi(
            onEachValue(
                mapEach(combineSources(flows, true)) {

                    // The combined resources are passed on as they are. The consumptions, overage
                    // rates, bonuses and balances come from the stores' current state, not from
                    // the emitted values.
                    val consumptionResources = it

                    val consumptions = consumptionStore.state.consumptions()[productId]
                    val overageRates = consumptionStore.state.costEntries()[productId]
                    val bonuses = bonusStore.state.bonuses()[productId]
                    val prepaidResource = prepaidBalanceStore.state.balances()[productId]
                    // The balance stays null when the product has no entry, and toPrepaidBalance
                    // is then skipped. isPrepaid is read again here instead of reusing
                    // shouldShowPrepaid, so it reflects the store at emission time.
                    ConsumptionDetailState.from(
                        productId,
                        consumptionResources,
                        consumptions,
                        overageRates,
                        bonuses,
                        AppConfig.zeroRatedEnabled(),
                        userStore.state.isPrepaid(productId),
                        prepaidResource?.let { balances ->
                            return@let toPrepaidBalance(balances)
                        },
                    )
                },
            ) {
                viewLiveData.n(it)
            },
        )
    }

    /**
     * Does nothing when no account is selected. Otherwise it requests the balance with the user
     * type, the account id, the subscription and the product.
     */
    fun loadPrepaidBalance(selectedAccount: UserAccounts.Account?, subscriptionId: String, productId: String) {
        if (selectedAccount != null) {
            dispatchOnUi(
                dispatcher,
                LoadPrepaidBalanceAction(
                    userStore.state.userType()!!,
                    selectedAccount.accountId,
                    subscriptionId,
                    productId,
                ),
            )
        }
    }
}
