/*
 * Drives a product's bonus screen: setup must run first, resolving the subscription id, launching
 * a collection that maps bonus store states into BonusState values on viewLiveData, and
 * dispatching the initial load. Activate and cancel clicks look the bonus up in the store's
 * current list, dispatch the action, and watch that bonus's action resource so failures surface as
 * alerts through alertHolder. actionGenerations is shared between clicks and their running
 * collections so that a newer action on a bonus retires the older watcher.
 */
package com.miletec.apps.ui.home.bonus

import alert.AlertHandler
import alert.AlertHolder
import analytics.AnalyticsPayload
import analytics.BonusImpression
import analytics.BonusImpressionBatch
import androidx.lifecycle.LiveData
import bonus.AlertType
import bonus.BonusState
import bonusstate.BonusStoreState
import com.miletec.apps.domain.bonus.ActivateBonusAction
import com.miletec.apps.domain.bonus.BonusStore
import com.miletec.apps.domain.bonus.CancelBonusAction
import com.miletec.apps.domain.bonus.LoadBonusesAction
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.ui.base.BaseViewModel
import com.miletec.apps.ui.exceptions.HttpClientErrorException
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import locale.LocaleController
import mini.Resource
import app.dispatch.Dispatcher
import kotlinx.coroutines.flow.flow
import app.dispatch.select
import app.dispatch.selectNotNull
import store.selectNullable

class BonusViewModel(
  private val dispatcher: Dispatcher,
  private val localeController: LocaleController,
  private val userStore: UserStore,
  private val bonusStore: BonusStore
) : BaseViewModel<Resource<BonusState>>(), AlertHandler<AlertType> {

  private val alertHolder = AlertHolder<AlertType>()
  /**
   * Per bonus id, a counter that doBonusAction increments; each watcher keeps the value it was
   * started with and compares against this map.
   */
  private val actionGenerations = mutableMapOf<String, Int>()
  /**
   * Assigned only in setup; calling the click handlers, fetchBonus or sendBonusAnalyticsImpression
   * earlier throws UninitializedPropertyAccessException.
   */
  private lateinit var productId: String
  private lateinit var subscriptionId: String

  fun activateBonusClick(position: Int, bonusId: String) {
    // With no list for the product nothing happens, but a list without a bonus of this id makes
    // first throw NoSuchElementException.
    bonusStore.state.bonuses[productId]?.first { it.id == bonusId }?.let { bonus ->
      doBonusAction(bonusId, ActivateBonusAction(subscriptionId, productId, bonus, position))
      dispatchOnUi(dispatcher, TrackEventAction(AnalyticsPayload(BonusImpression.of(position, bonus))))
    }
  }

  fun cancelBonusClick(position: Int, bonusId: String) {
    bonusStore.state.bonuses[productId]?.first { it.id == bonusId }?.let { bonus ->
      doBonusAction(bonusId, CancelBonusAction(subscriptionId, productId, bonus, position))
    }
  }

  fun sendBonusAnalyticsImpression() {
    val bonusImpressions = arrayListOf<BonusImpression>()
    // The index is the bonus's place in the store list, not among inactive ones: statuses [ACTIVE,
    // INACTIVE] give one impression with index 1.
    bonusStore.state.bonuses[productId]?.forEachIndexed { index, bonus ->
      if (bonus.status == Bonus.BonusStatus.INACTIVE) {
        bonusImpressions.add(BonusImpression.of(index, bonus))
      }
    }
    // An empty batch is never dispatched.
    if (bonusImpressions.isNotEmpty()) {
      dispatchOnUi(dispatcher, TrackEventAction(BonusImpressionBatch(bonusImpressions)))
    }
  }

  override fun setAlert(alertType: AlertType) {
    alertHolder.post(alertType)
  }

  override fun getAlertLiveData(): LiveData<AlertType> {
    return alertHolder.liveData
  }

  fun setup(
    subscriptionId: String?,
    productId: String
  ) {
    this.subscriptionId = getSubscriptionIdFromProductId(subscriptionId, productId)
    // productId must be assigned before launchOnUi, because fetchBonusFlow captures it when the
    // flow is built.
    this.productId = productId

    launchOnUi(
        fetchBonusFlow()
            .select {
              BonusState.from(it.resource, it.map, it.list, localeController.currentLocale())
            }
            .onEach { viewLiveData.setValue(it) }
    )

    fetchBonus()
  }

  fun fetchBonus() {
    dispatchOnUi(dispatcher, LoadBonusesAction(this.subscriptionId, this.productId))
  }

  private data class BonusSnapshot(
    val resource: Resource<*>,
    val map: Map<String, Resource<*>>,
    val list: List<Bonus>
  )

  private inner class SnapshotFlow(
    private val source: Flow<BonusStoreState>,
    private val productId: String
  ) : Flow<BonusSnapshot> {
    override suspend fun collect(collector: FlowCollector<BonusSnapshot>) {
      // Each store state becomes one snapshot for the captured productId; a missing resource falls
      // back to Resource.d() and a missing list to an empty one.
      source.collect(
          FlowCollector { value ->
            val resource: Resource<*> =
                value.bonusesResources[productId] ?: Resource.d()
            val map = value.bonusActionResources(productId)
            val uniqueBonuses =
                value.bonuses[productId] ?: listOf()
            collector.emit(BonusSnapshot(resource, map, uniqueBonuses))
          }
      )
    }
  }

  private fun fetchBonusFlow(): Flow<BonusSnapshot> =
    SnapshotFlow(
        bonusStore.flow(),
        productId
    )

  private fun doBonusAction(
    bonusId: String,
    action: Any
  ) {
    // Only changes to this bonus's action resource reach the alert mapping, and states with no
    // resource for the bonus are dropped. A newer action on the same bonus ends this collection.
    val generation = (actionGenerations[bonusId] ?: 0) + 1
    // The takeWhile check only runs when a new value arrives, so an older watcher ends on its next
    // emission after a newer click on the same bonus.
    actionGenerations[bonusId] = generation
    val actionErrorFlow = ActionErrorFlow(
        bonusStore.flow(false)
            .selectNullable { it.bonusActionResources(productId)[bonusId] }
            .selectNotNull { it }
            .takeWhile { actionGenerations[bonusId] == generation },
        action
    )
    // The watcher is launched before the action is dispatched, so the collection is already
    // running when the dispatch happens.
    launchOnUi(actionErrorFlow.onEach { setAlert(it) })
    dispatchOnUi(dispatcher, action)
  }

  private fun getSubscriptionIdFromProductId(
    subscriptionId: String?,
    productId: String
  ): String {
    // An explicit id is used as given; otherwise every account is searched for the product.
    if (subscriptionId != null) {
      return subscriptionId;
    }

    var id = ""
    val accounts = userStore.state.accounts
    if (accounts != null) {
      for (account in accounts) {
        // Later matches overwrite earlier ones: within an account a mobile match beats a landline
        // match, and a later account beats an earlier one. With no match the initial value is
        // returned.
        account.subscriptions.landLine.find { it.productId == productId }?.subscriptionId?.let { id = it }
        account.subscriptions.mobile.find { it.productId == productId }?.subscriptionId?.let { id = it }
      }
    }
    return id;
  }

  // Turns failed bonus action resources into the alert matching the action.
  private class ActionErrorFlow(
      private val source: Flow<Resource<*>>,
      private val action: Any
  ) : Flow<AlertType> {
    override suspend fun collect(collector: FlowCollector<AlertType>) {
      source.collect(ActionErrorCollector(collector, action))
    }

    private class ActionErrorCollector(
        private val collector: FlowCollector<AlertType>,
        private val action: Any
    ) : FlowCollector<Resource<*>> {
      override suspend fun emit(resource: Resource<*>) {
        // Only failures carry an error; successful or pending resources map to no alert and emit
        // nothing.
        val error = if (resource.isFailure) resource.exceptionOrNull() else null
        val alertType = when {
          !resource.isFailure -> null
          // A 409 conflict gets the conflict alert for the action type, e.g. a failing
          // CancelBonusAction with status 409 gives ERROR_CANCEL_CONFLICT, while status 500 falls
          // to ERROR_CANCEL below.
          error is HttpClientErrorException && error.statusCode == HttpURLConnection.HTTP_CONFLICT -> if (action is ActivateBonusAction) {
            AlertType.ERROR_ACTIVATE_CONFLICT
          } else if (action is CancelBonusAction) {
            AlertType.ERROR_CANCEL_CONFLICT
          } else {
            null
          }
          else -> if (action is ActivateBonusAction) {
            AlertType.ERROR_ACTIVATE
          } else if (action is CancelBonusAction) {
            AlertType.ERROR_CANCEL
          } else {
            null
          }
        }
        // Actions of any other type yield null and emit nothing.
        alertType?.let { collector.emit(it) }
      }
    }
  }
}
