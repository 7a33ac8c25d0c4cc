/*
 * Drives the TV product detail screen from the user and product stores. Inside the block passed to
 * observe, setup dispatches a load of VAS contracts for the current msisdn and then collects the
 * product store's state, mapped into a TvProductDetail, into viewLiveData. The two tracking
 * methods turn a tariff into a bonus impression tagged "TV" and dispatch it as an analytics event.
 * Nothing reaches the view until setup has been called.
 */
package com.miletec.apps.ui.home.products.tv

import com.miletec.apps.domain.tariff.LoadVasContractsAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.products.VasTariff
import com.miletec.apps.ui.base.BaseViewModel
import events.AnalyticsPayload
import events.BonusImpression
import events.BonusImpressionBatch
import app.dispatch.Dispatcher
import flux.observeState
import app.dispatch.select
import kotlinx.coroutines.flow.onEach
import mini.Resource
import observers.observe
import tvproducts.TvProductDetail

class TvProductDetailViewModel(
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TvProductDetail>>() {

    fun setup() {
        observe(userStore, dispatcher) {
            // Load the user's VAS contracts before observing the products
            val msisdn = userStore.state.msisdn
            // Without an msisdn no contract load is dispatched, but the product flow below is
            // still collected.
            if (msisdn != null) {
                dispatchOnUi(dispatcher, LoadVasContractsAction(msisdn))
            }
            // Each product store state is mapped through TvProductDetail.fromPlanItem, and the
            // result is handed to viewLiveData.
            launchOnUi(productsStore
                .observeState()
                .select { subscriptions ->
                    TvProductDetail.fromPlanItem(subscriptions)
                }
                .onEach {
                    viewLiveData.n(it)
                })
        }
    }

    /**
     * Sends a batch that holds a single impression built from the tariff.
     */
    fun trackImpression(vasTariff: VasTariff) {
        dispatchOnUi(dispatcher, TrackEventAction(
            BonusImpressionBatch(
                listOf(
                    BonusImpression.fromVasTariff(vasTariff, "TV")
                )
            )
        ))
    }

    /**
     * Carries the same impression data as trackImpression, but wrapped in an AnalyticsPayload
     * instead of a batch.
     */
    fun trackTvProductClick(vasTariff: VasTariff) {
        dispatchOnUi(dispatcher, TrackEventAction(
            AnalyticsPayload(
                BonusImpression.fromVasTariff(vasTariff, "TV")
            )
        ))
    }
}
