/*
 * Drives the tariff detail screen for one bundle. setup registers a callback with observeAccounts.
 * That callback requests the bundle's detail, then collects the products store flow, turns each
 * state's detail and task into a Resource through TariffDetail.create, and writes it to
 * viewLiveData. Analytics events are sent only for pending STC statuses.
 */
package com.miletec.apps.ui.ralsarex.tariffs.detail

import app.analytics.ProductListImpressionEvent
import com.miletec.apps.domain.tariff.LoadTariffDetailAction
import com.miletec.apps.domain.tariff.ProductsStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.AnalyticsProduct
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.utils.observeAccounts
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import mini.Resource

class TariffDetailViewModel(
    private val userStore: UserStore,
    private val productsStore: ProductsStore,
    private val dispatcher: Dispatcher
) : BaseViewModel<Resource<TariffDetail>>() {

    fun loadTariffDetail(bundleId: String) {
        // With no selected account the load is skipped and nothing is dispatched.
        val accountId = userStore.state.selectedAccountId ?: return
        // A recorded successful task short-circuits the elvis, so cached detail is not fetched
        // again, while a missing task or any other task state dispatches LoadTariffDetailAction.
        productsStore.state.tariffDetailTaskMap[bundleId].takeIf { it?.isSuccess == true }
                ?: dispatcher.dispatchOnUi(LoadTariffDetailAction(accountId, bundleId))
    }

    fun sendViewItemListAnalyticsImpression(viewTariffDetailStc: StcStatus) {
        // Any status other than PENDING returns early and sends no event.
        val stcStatus = viewTariffDetailStc.takeIf { it.status == StcStatus.Status.PENDING } ?: return
        dispatcher.dispatchOnUi(TrackEventAction(ProductListImpressionEvent(listOf(
                AnalyticsProduct.fromTariff(
                        stcStatus.id,
                        stcStatus.name,
                        stcStatus.price,
                        stcStatus.taxRate)))))
    }

    fun setup(bundleId: String) {
        observeAccounts(userStore, dispatcher) {
            // In the flow below, a bundle with no recorded task falls back to Resource.f(), so
            // create always gets a non-null task. The upgrading task map is read from the store's
            // current state, not from the emitted one.
            loadTariffDetail(bundleId)
            // Rebuild the view data on every products state change
            launchOnUi(productsStore.flow()
                    .map { state ->
                        state.tariffDetailMap[bundleId] to (state.tariffDetailTaskMap[bundleId]
                                ?: Resource.f())
                    }
                    .select { (tariffDetail, tariffDetailTask) ->
                        TariffDetail.create(tariffDetail, tariffDetailTask, productsStore.state.upgradingTariffTaskMap)
                    }
                    .onEach { viewLiveData.value = it })
        }
    }
}
