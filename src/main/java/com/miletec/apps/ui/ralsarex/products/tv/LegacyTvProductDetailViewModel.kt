/*
 * Loads VAS contracts for the selected account, maps each ProductsStore state to
 * LegacyTvProductDetailViewData and posts it, and reports TV impressions and clicks to analytics.
 * setup must run before any view data appears. The tracking methods work on their own and only
 * dispatch TrackEventAction.
 */
package com.miletec.apps.ui.ralsarex.products.tv

import app.analytics.EAnalyticsClick
import app.analytics.ProductListImpressionEvent
import app.dispatch.Dispatcher
import app.dispatch.asFlow
import app.dispatch.map
import com.miletec.apps.domain.tariff.LoadVasContractsAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.AnalyticsProduct
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.products.VasTariff
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import mini.Resource
import kotlinx.coroutines.flow.onEach

class LegacyTvProductDetailViewModel(
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<LegacyTvProductDetailViewData>>() {
    fun setup() {
        observeAccounts(userStore, dispatcher) {
            // With no selected account the contract load is skipped, but the products store is
            // still collected below.
            userStore.state.selectedAccountId?.let { dispatchOnUi(dispatcher, LoadVasContractsAction(it)) }

            launchOnUi(
                productsStore.asFlow()
                    .map { state -> LegacyTvProductDetailViewData.fromState(state) }
                    .onEach { viewLiveData.postValue(it) }
            )
        }
    }

    /**
     * An impression wraps a one-item list, while the click event takes the same product directly,
     * and both tag it with the category "TV".
     */
    fun trackImpression(vasTariff: VasTariff) {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                ProductListImpressionEvent(listOf(AnalyticsProduct.fromVasTariff(vasTariff, "TV")))
            )
        )
    }

    fun trackTvProductClick(vasTariff: VasTariff) {
        dispatchOnUi(
            dispatcher,
            TrackEventAction(
                EAnalyticsClick(AnalyticsProduct.fromVasTariff(vasTariff, "TV"))
            )
        )
    }
}
