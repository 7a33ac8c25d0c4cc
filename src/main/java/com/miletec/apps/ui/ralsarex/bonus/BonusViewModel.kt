/*
 * Turns the bonus store's state into view data for one product and dispatches load, activate and
 * cancel actions, raising alerts when those actions fail. setup must run first: it stores the
 * subscription and product ids that every other method reads, starts posting snapshots of the
 * store to viewLiveData through SnapshotFlow, and dispatches the first load. Clicks find the bonus
 * by id, dispatch the action and, through AlertFlow, watch that bonus's resource in the store,
 * turning failures into BonusAlert values on alertChannel.
 */
package com.miletec.apps.ui.ralsarex.bonus

import app.settings.AlertChannel
import app.settings.AlertType
import app.analytics.EAnalyticsClick
import app.analytics.ProductListImpressionEvent
import androidx.lifecycle.LiveData
import com.miletec.apps.domain.bonus.ActivateBonusAction
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.bonus.CancelBonusAction
import com.miletec.apps.domain.bonus.LoadBonusesAction
import com.miletec.apps.firebase.analytics.AnalyticsProduct
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.exceptions.HttpConflictException
import app.dispatch.Dispatcher
import dispatch.mapSnapshot
import dispatch.mapState
import dispatch.stateFlow
import dispatch.untilTerminal
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import locale.LocaleController
import mini.Resource
import app.bonus.BonusState

class BonusViewModel(
    private val dispatcher: Dispatcher,
    private val localeController: LocaleController,
    private val bonusStore: BonusStore
) : BaseViewModel<Resource<BonusViewData>>(), AlertType<BonusAlert> {

    private val alertChannel = AlertChannel<BonusAlert>()
    override val alertLiveData: LiveData<BonusAlert> get() = alertChannel.alerts

    /**
     * Assigned only in setup; calling any other public method earlier throws
     * UninitializedPropertyAccessException when these ids are read.
     */
    private lateinit var subscriptionId: String
    private lateinit var productId: String

    override fun setAlert(alertType: BonusAlert) {
        alertChannel.showAlert(alertType)
    }

    /**
     * Dispatches [action] and shows an alert if the bonus request for [bonusId] fails
     * before it reaches a terminal state.
     */
    private fun doBonusAction(bonusId: String, action: Any) {
        // Each store state is narrowed to the resource kept for bonusId under the current product;
        // it is null while the store has no entry for that bonus.
        val bonusStatusFlow = bonusStore.stateFlow(false)
            .mapState { state ->
                state.resourcesForProduct(productId)[bonusId]
            }

        // Null states are dropped, so states from before the store tracks this bonus are skipped,
        // and untilTerminal bounds the stream by the resource's isTerminal flag.
        val untilTerminal = bonusStatusFlow.filterNotNull().untilTerminal { it.isTerminal }
        // The watcher is started before the action is dispatched, so it is already collecting when
        // the action changes the bonus's resource.
        launchOnUi(AlertFlow(untilTerminal, action).onEach { alert -> setAlert(alert) })
        dispatcher.dispatchOnUi(action)
    }

    fun activateBonusClick(index: Int, bonusId: String) {
        // A missing product list skips the click, but if the list exists without bonusId, first
        // throws NoSuchElementException.
        val bonus = bonusStore.state.bonusMap[productId]?.first { it.id == bonusId }
        bonus?.let {
            val action = ActivateBonusAction(subscriptionId, productId, it, index)
            doBonusAction(bonusId, action)
            // Only activation sends a click event; index is passed through unchanged as the
            // product's position.
            val product = AnalyticsProduct.fromBonus(index, it)
            dispatcher.dispatchOnUi(TrackEventAction(EAnalyticsClick(product)))
        }
    }

    fun cancelBonusClick(index: Int, bonusId: String) {
        val bonus = bonusStore.state.bonusMap[productId]?.first { it.id == bonusId }

        bonus?.let {
            val action = CancelBonusAction(subscriptionId, productId, it, index)
            doBonusAction(bonusId, action)
        }
    }

    fun sendBonusAnalyticsImpression() {
        val products = mutableListOf<AnalyticsProduct>()
        // Only INACTIVE bonuses are reported, each with its position in the full list, so [ACTIVE,
        // INACTIVE] yields one product at index 1.
        bonusStore.state.bonusMap[productId]?.forEachIndexed { index, bonus ->
            if (bonus.status == Bonus.BonusStatus.INACTIVE) {
                products.add(AnalyticsProduct.fromBonus(index, bonus))
            }
        }
        // No event is dispatched when the product has no list or no inactive bonus.
        if (products.isNotEmpty()) {
            dispatcher.dispatchOnUi(TrackEventAction(ProductListImpressionEvent(products)))
        }
    }

    fun setup(subscriptionId: String, productId: String) {
        this.subscriptionId = subscriptionId
        this.productId = productId

        // The snapshot collector reads productId from this model on every emission, so the ids
        // must be assigned before this flow is collected.
        val flow = SnapshotFlow(bonusStore.stateFlow(), this)
            .mapSnapshot { data ->
                BonusViewData.create(
                    data.fetchBonusTask,
                    data.stateBonusTask,
                    data.bonusList,
                    localeController.currentLocale
                )
            }

        launchOnUi(flow.onEach { viewLiveData.postValue(it) })
        fetchBonus()
    }

    fun fetchBonus() {
        dispatcher.dispatchOnUi(LoadBonusesAction(subscriptionId, productId))
    }

    /**
     * One product's slice of the store: its load resource, the per-bonus resources keyed by bonus
     * id, and its bonus list.
     */
    private data class Subscription(
        val fetchBonusTask: Resource<Unit>,
        val stateBonusTask: Map<String, Resource<Unit>>,
        val bonusList: List<Bonus>
    )

    /** Reduces the bonus state to the data of the current product. */
    private class SnapshotFlow(
        private val flow: Flow<BonusState>,
        private val model: BonusViewModel
    ) : Flow<Subscription> {
        override suspend fun collect(collector: FlowCollector<Subscription>) {
            flow.collect(SnapshotFlowCollector(collector, model))
        }

        private class SnapshotFlowCollector(
            private val collector: FlowCollector<Subscription>,
            private val model: BonusViewModel
        ) : FlowCollector<BonusState> {

            override suspend fun emit(value: BonusState) {
                val fetchBonusTask =
                    value.loadBonusTaskMap[model.productId] ?: Resource.d()
                val stateBonusTask = value.resourcesForProduct(model.productId)
                val bonusList = value.bonusMap[model.productId] ?: emptyList()
                collector.emit(Subscription(fetchBonusTask, stateBonusTask, bonusList))
            }
        }
    }

    /** Emits an alert for each failed resource, depending on the kind of action. */
    private class AlertFlow(
        private val flow: Flow<Resource<Unit>>,
        private val action: Any
    ) : Flow<BonusAlert> {

        override suspend fun collect(collector: FlowCollector<BonusAlert>) {
            flow.collect(AlertFlowCollector(collector, action))
        }

        private class AlertFlowCollector(
            private val collector: FlowCollector<BonusAlert>,
            private val action: Any
        ) : FlowCollector<Resource<Unit>> {
            override suspend fun emit(value: Resource<Unit>) {
                // A failure maps by exception and action type: an HttpConflictException on
                // ActivateBonusAction gives ERROR_ACTIVATE_CONFLICT, any other failure on
                // CancelBonusAction gives ERROR_CANCEL, and non-failed resources or other action
                // types give null.
                val bonusAlert = when {
                    value.isFailure -> {
                        val ex = value.exceptionOrNull()
                        if (ex is HttpConflictException) {
                            when (action) {
                                is ActivateBonusAction -> BonusAlert.ERROR_ACTIVATE_CONFLICT
                                is CancelBonusAction -> BonusAlert.ERROR_CANCEL_CONFLICT
                                else -> null
                            }
                        } else {
                            when (action) {
                                is ActivateBonusAction -> BonusAlert.ERROR_ACTIVATE
                                is CancelBonusAction -> BonusAlert.ERROR_CANCEL
                                else -> null
                            }
                        }
                    }
                    else -> null
                }

                // A null result emits nothing, so only failed resources reach setAlert.
                bonusAlert?.let { collector.emit(bonusAlert) }
            }
        }
    }

}
