/*
 * Loads consumption data from the network and reports each outcome by dispatching an action for
 * the product id. Both callbacks launch on supervisorScope and follow one pattern: fetch, convert,
 * then dispatch with the data. On any exception, the error is mapped through the ExceptionMapper
 * and the same action type is dispatched with null data instead.
 */
package app.consumption

import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import com.miletec.apps.domain.consumption.ConsumptionSummaryLoadedAction
import com.miletec.apps.domain.consumption.DetailedConsumptionLoadedAction
import com.miletec.apps.network.balances.BalancesApi
import com.miletec.apps.network.consumption.ConsumptionApi
import com.miletec.apps.network.consumption.toConsumptionList
import com.miletec.apps.network.user.UserAccounts
import kotlinx.coroutines.launch
import mini.Resource

/**
 * Repository for consumption data - handles API calls and dispatches actions.
 */
class ConsumptionRepository(
    private val dispatcher: Dispatcher,
    private val consumptionApi: ConsumptionApi,
    private val balancesApi: BalancesApi,
    private val serverErrorManager: ExceptionMapper
) : ScopedJobHolder(), ConsumptionListener {

    override fun onLoginResult(subscriptionId: String, productId: String) {
        supervisorScope.launch {
            try {
                // The summary feeds two fields: the converted consumption list and its raw cost
                // entries.
                val summary = consumptionApi.getConsumptionSummary(subscriptionId, productId)
                dispatcher.dispatch(
                    ConsumptionSummaryLoadedAction(
                        productId = productId,
                        consumptionList = summary.toConsumptionList(),
                        costList = summary.cost,
                        task = Resource.h()
                    )
                )
            } catch (e: Exception) {
                // Mapping turns any thrown exception into the error value that the action carries,
                // so listeners get an action either way.
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(
                    ConsumptionSummaryLoadedAction(
                        productId = productId,
                        consumptionList = null,
                        costList = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }

    override fun onAccountAdded(
        userType: UserAccounts.UserType,
        accountId: String,
        subscriptionId: String,
        productId: String
    ) {
        supervisorScope.launch {
            try {
                // The user type picks the source. FULL_PREPAID accounts read balance events, which
                // need the account id. All other types read consumption details, which ignore the
                // account id. Both results are converted with toCharges.
                val details = when (userType) {
                    UserAccounts.UserType.FULL_PREPAID -> balancesApi.getEvents(accountId, subscriptionId, productId).toCharges()
                    else -> consumptionApi.getConsumptionDetails(subscriptionId, productId).toCharges()
                }
                dispatcher.dispatch(
                    DetailedConsumptionLoadedAction(
                        productId = productId,
                        consumptionListNetwork = details,
                        task = Resource.h()
                    )
                )
            } catch (e: Exception) {
                // Because of the catch, a failure from either API yields a
                // DetailedConsumptionLoadedAction with null charges rather than no action.
                val error = serverErrorManager.map(e)
                dispatcher.dispatch(
                    DetailedConsumptionLoadedAction(
                        productId = productId,
                        consumptionListNetwork = null,
                        task = Resource.b(error)
                    )
                )
            }
        }
    }
}
