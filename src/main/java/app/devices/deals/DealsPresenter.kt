/*
 * Loads a subscription's device deals in the background and reports the outcome through the
 * dispatcher. Each call launches a coroutine that fetches the network deals, maps them with
 * mapDeals, and dispatches a DealsLoadedAction tagged with the subscription id. Any exception is
 * passed through the exception mapper and dispatched instead.
 */
package app.devices.deals

import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder
import com.miletec.apps.domain.device.DealsLoadedAction
import com.miletec.apps.network.devices.DevicesApi
import kotlinx.coroutines.launch
import mini.Resource

class DealsPresenter(private val dispatcher: Dispatcher,
                     private val devicesApi: DevicesApi,
                     private val serverErrorManager: ExceptionMapper) :
    ScopedJobHolder(), DealsLoader {

    override fun loadDeals(subscriptionId: String) {
        supervisorScope.launch {
            try {
                val deals = devicesApi.getDeals(subscriptionId)
                val lorriZo = deals.mapDeals()

                dispatcher.dispatch(DealsLoadedAction(subscriptionId, Resource.h(), lorriZo))
            } catch (throwable: Exception) {
                val error = serverErrorManager.map(throwable)
                // Deals are null on this path, so consumers must handle a missing list on failure.
                dispatcher.dispatch(DealsLoadedAction(subscriptionId, Resource.b(error), null))
            }
        }
    }
}
