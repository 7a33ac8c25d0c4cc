/*
 * Each bonus request runs in its own coroutine on supervisorScope, and the outcome is reported by
 * dispatching an action rather than by a return value. Loading sends the fetched list, keyed by
 * product id. Activation and cancellation both call addBonus with a target status, then dispatch a
 * copy of the caller's bonus with a new status and its unchanged position. Exceptions, including
 * non-2xx responses rethrown as HttpException, go through ExceptionMapper and are dispatched in
 * the same action type.
 */
package app.bonus

import com.miletec.apps.domain.bonus.ActivateBonusCompletedAction
import com.miletec.apps.domain.bonus.BonusesLoadedAction
import com.miletec.apps.domain.bonus.CancelBonusCompletedAction
import com.miletec.apps.network.bonus.Bonus
import com.miletec.apps.network.bonus.BonusApi
import com.miletec.apps.network.bonus.NetworkBonusStatus
import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import kotlinx.coroutines.launch
import mini.Resource
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

class BonusRepositoryImpl(
    private val dispatcher: Dispatcher,
    private val bonusApi: BonusApi,
    private val serverErrorManager: ExceptionMapper
): BonusRepository, ScopedJobHolder() {
    override fun loadBonuses(subscriptionId: String, productId: String) {
        supervisorScope.launch {
            try {
                val bonusCollectionResponse = bonusApi.getBonus(subscriptionId, productId)
                // There is no null check here: whatever bonuses holds is dispatched together with
                // Resource.h().
                bonusCollectionResponse.bonuses.let {
                    dispatcher.dispatch(BonusesLoadedAction(productId, it, Resource.h()))
                }
            } catch (e: Exception) {
                // The catch sends the same action type with a null list, so listeners keyed on
                // productId see this request end either way.
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(BonusesLoadedAction(productId, null, Resource.b(error)))
            }
        }
    }

    override fun activateBonus(subscriptionId: String, productBonusId: ProductBonusId, bonus: Bonus, position: Int) {
        supervisorScope.launch {
            try {
                // ACTIVE is the status sent to the server, but the bonus dispatched on success is
                // marked CHANGING_TO_ACTIVE instead.
                val networkBonusStatus = NetworkBonusStatus(Bonus.BonusStatus.ACTIVE)
                val activeBonusResponse = bonusApi.addBonus(subscriptionId, productBonusId.productId, productBonusId.bonusId, networkBonusStatus)
                if (!activeBonusResponse.isSuccessful) {
                    // addBonus returns a Response rather than throwing on HTTP errors, so a
                    // non-2xx code is rethrown here to reach the catch. With a 3xx code,
                    // Response.error itself throws IllegalArgumentException, which lands in the
                    // same catch.
                    throw HttpException(Response.error<NetworkBonusStatus>(activeBonusResponse.code(), activeBonusResponse.errorBody() ?: ResponseBody.create(null, "")))
                }
                // The copy keeps every other field of the caller's bonus, and position is passed
                // through unchanged.
                val changingStatusBonus = bonus.copy(status = Bonus.BonusStatus.CHANGING_TO_ACTIVE)
                dispatcher.dispatch(ActivateBonusCompletedAction(productBonusId.productId, changingStatusBonus, position, Resource.h()))
            } catch (e: Exception) {
                // On failure the bonus goes back to its previous status
                val inactiveBonus = bonus.copy(status = Bonus.BonusStatus.INACTIVE)
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(ActivateBonusCompletedAction(productBonusId.productId, inactiveBonus, position, Resource.b(error)))
            }
        }
    }

    override fun cancelBonus(subscriptionId: String, productBonusId: ProductBonusId, bonus: Bonus, position: Int) {
        supervisorScope.launch {
            try {
                // Cancelling is a status change to INACTIVE through the same endpoint as activation
                val networkBonusStatus = NetworkBonusStatus(Bonus.BonusStatus.INACTIVE)
                val cancelBonusResponse = bonusApi.addBonus(subscriptionId, productBonusId.productId, productBonusId.bonusId, networkBonusStatus)
                if (!cancelBonusResponse.isSuccessful) {
                    throw HttpException(Response.error<NetworkBonusStatus>(cancelBonusResponse.code(), cancelBonusResponse.errorBody() ?: ResponseBody.create(null, "")))
                }

                // Success marks the bonus CANCELLED, while the catch below sets it to ACTIVE.
                val changingStatusBonus = bonus.copy(status = Bonus.BonusStatus.CANCELLED)
                dispatcher.dispatch(CancelBonusCompletedAction(productBonusId.productId, changingStatusBonus, position, Resource.h()))
            } catch (e: Exception) {
                val inactiveBonus = bonus.copy(status = Bonus.BonusStatus.ACTIVE)
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(CancelBonusCompletedAction(productBonusId.productId, inactiveBonus, position, Resource.b(error)))
            }
        }
    }
}
