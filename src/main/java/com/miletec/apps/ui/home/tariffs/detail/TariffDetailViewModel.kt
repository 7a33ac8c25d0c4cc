/*
 * Builds the view state for one tariff bundle. setup first asks for the bundle's detail to be
 * loaded, then collects the products store's flow of PlanItem states. TariffDetailFlow routes each
 * state through TariffDetailFlowCollector, which looks up that bundle's product and resource by
 * bundleId. Each resulting pair is combined with the store's price group content into a
 * TariffDetail and passed to viewLiveData. The impression method separately dispatches a tracking
 * event for pending entries.
 */
package com.miletec.apps.ui.home.tariffs.detail

import bh.BonusImpression
import bh.BonusImpressionBatch
import com.miletec.apps.domain.tariff.LoadTariffDetailAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.map
import dn.toFlow
import hk.ObserveUserState
import mini.Resource
import qj.TariffDetail
import qj.TariffDetailStc
import vg.PlanItem
import vg.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach

class TariffDetailViewModel(
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TariffDetail>>() {
    fun loadTariffDetail(bundleId: String) {
        // Without a user id nothing is dispatched. A load is dispatched when the cached resource
        // is missing or not successful: `resource?.isSuccess != true` treats null the same as a
        // failed or unfinished result.
        userStore.state.userId?.let { user ->
            val resource = productsStore.state.tariffDetailResources[bundleId]
            if (resource?.isSuccess != true) {
                dispatchOnUi(dispatcher, LoadTariffDetailAction(user, bundleId))
            }
        }
    }

    fun sendViewItemListAnalyticsImpression(viewTariffDetailStc: TariffDetailStc) {
        // Only the PENDING status sends an event, and the batch holds a single impression built
        // from the item's id, name, category and price.
        if (viewTariffDetailStc.status == TariffDetailStc.Status.PENDING) {
            dispatchOnUi(
                dispatcher, TrackEventAction(
                    BonusImpressionBatch(
                    listOf(
                        BonusImpression.create(
                        viewTariffDetailStc.itemId,
                        viewTariffDetailStc.itemName,
                        viewTariffDetailStc.itemCategory,
                        viewTariffDetailStc.itemPrice
                        )
                    )
                    )
                )
            )
        }
    }

    fun setup(bundleId: String) {
        ObserveUserState(userStore, dispatcher) {
            loadTariffDetail(bundleId)

            // priceGroupContent is read from the store's current state each time a pair is mapped,
            // not from the emitted PlanItem.
            launchOnUi(
                TariffDetailFlow(productsStore.toFlow(), bundleId)
                    .map { (product, resource) ->
                        TariffDetail.from(product, resource, productsStore.state.priceGroupContent)
                    }
                    .onEach {
                        viewLiveData.n(it)
                    }
            )
        }
    }

    private class TariffDetailFlow(
        private val upstream: Flow<PlanItem>,
        private val bundleId: String
    ) : Flow<Pair<Product?, Resource<*>>> {
        override suspend fun collect(collector: FlowCollector<Pair<Product?, Resource<*>>>) {
            // Every collection subscribes to upstream again and wraps the downstream collector so
            // each state is narrowed to this bundleId.
            upstream.collect(TariffDetailFlowCollector(collector, bundleId))
        }
    }

    // Pairs the bundle's product with its request state, using an empty resource when none was requested yet.
    private class TariffDetailFlowCollector(
        private val result: FlowCollector<Pair<Product?, Resource<*>>>,
        private val bundleId: String
    ) : FlowCollector<PlanItem> {
        override suspend fun emit(planItem: PlanItem) {
            val product = planItem.tariffDetails[bundleId]
            val resource = planItem.tariffDetailResources[bundleId]
            result.emit(product to (resource ?: Resource.f()))
        }
    }
}
