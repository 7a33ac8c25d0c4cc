/*
 * Runs the service screen's network requests in background coroutines and reports each outcome to
 * the dispatcher as an action keyed by product id. Each public method starts its own job in
 * supervisorScope, which comes from ScopedJobHolder, and calls ServicesApi. On success it
 * dispatches an action with the loaded data. On failure it dispatches the same action type with
 * null data and the error mapped by ExceptionMapper, so listeners always receive a result. The
 * class keeps no mutable state of its own, so the methods can be called in any order.
 */
package app.services

import analytics.PukLoadAnalyticsAppErrorEvent

import app.dispatch.Dispatcher
import app.error.ExceptionMapper
import app.jobs.ScopedJobHolder

import com.miletec.apps.domain.services.PukLoadedAction
import com.miletec.apps.domain.services.RequestNetflixActivationUrlCompletedAction
import com.miletec.apps.domain.services.RequestNetflixRecoveryUrlCompletedAction
import com.miletec.apps.domain.services.ServicesLoadedAction
import com.miletec.apps.domain.services.ToggleServicesCompletedAction
import com.miletec.apps.domain.services.ToggleServicesOngoingAction
import com.miletec.apps.firebase.analytics.TrackEventAction
import com.miletec.apps.network.services.NetworkOtpActivationBody
import com.miletec.apps.network.services.NetworkOtpActivationType
import com.miletec.apps.network.services.NetworkServices
import com.miletec.apps.network.services.NetworkServicesActivation
import com.miletec.apps.network.services.ServicesApi
import com.miletec.apps.network.services.networkServiceId
import com.miletec.apps.network.services.networkServiceStatus

import kotlinx.coroutines.launch

import mini.Resource

import retrofit2.HttpException

/**
 * The three collaborators are injected, and the class holds no other state.
 */
class ServicesEffects(
    private val dispatcher: Dispatcher,
    private val serverErrorManager: ExceptionMapper,
    private val servicesApi: ServicesApi
) : ScopedJobHolder(), ServicesView {

    /**
     * Fetches the service list for the subscription and product, and passes null for the PUK part
     * when building Services.
     */
    override fun showInfo(subscriptionId: String, productId: String) {
        supervisorScope.launch {
            try {
                val services = servicesApi.getServices(subscriptionId, productId)
                dispatcher.dispatch(
                    ServicesLoadedAction(
                        productId = productId,
                        services = Services.fromNetwork(
                            networkServices = services,
                            networkNetflixPuk = null
                        ),
                        task = Resource.h()
                    )
                )
            } catch (e: Exception) {
                // Every Exception from the request or from building Services ends up here. The
                // mapped error is sent in the same action type with services set to null.
                val serverError = serverErrorManager.map(e)
                dispatcher.dispatch(
                    ServicesLoadedAction(
                        productId = productId,
                        task = Resource.b(serverError),
                        services = null
                    )
                )
            }
        }
    }

    /**
     * Fetches only the PUK code. Services is built with an empty service list, so the action
     * carries the PUK part alone.
     */
    override fun showError(subscriptionId: String, productId: String) {
        supervisorScope.launch {
            try {
                val networkNetflixPuk = servicesApi.getPukCode(subscriptionId, productId)
                dispatcher.dispatch(
                    PukLoadedAction(
                        productId,
                        Services.fromNetwork(
                            networkServices = NetworkServices(emptyList()),
                            networkNetflixPuk = networkNetflixPuk
                        ),
                        task = Resource.h()
                    )
                )
            } catch (exception: Exception) {
                val serverError = serverErrorManager.map(exception)
                // This is the only method that also dispatches an analytics event on failure, and
                // it does so before the failed PukLoadedAction.
                dispatcher.dispatch(TrackEventAction(PukLoadAnalyticsAppErrorEvent(exception)))
                dispatcher.dispatch(
                    PukLoadedAction(
                        productId, null, Resource.b(serverError)
                    )
                )
            }
        }
    }

    /**
     * Requests an OTP activation of type BUNDLE. Here subscriptionId comes before productId, which
     * is the opposite order to showConfirmation, so positional callers must follow each method's
     * own order.
     */
    override fun showDialog(
        subscriptionId: String,
        productId: String,
        userId: String,
        userLogin: String,
        otpCode: String
    ) {
        supervisorScope.launch {
            try {
                // The body carries the OTP code, the current language id converted to a string,
                // and the activation type.
                val netflixActivationUrl = servicesApi.getOtpActivationResult(
                    userId,
                    userLogin,
                    subscriptionId,
                    NetworkOtpActivationBody(
                        otpCode,
                        IdResource.getCurrentLanguageId().toString(),
                        NetworkOtpActivationType.BUNDLE
                    )
                )
                dispatcher.dispatch(
                    RequestNetflixActivationUrlCompletedAction(
                        productId,
                        otpResponse = netflixActivationUrl,
                        task = Resource.h()
                    )
                )


            } catch (e: Exception) {
                val serverError = serverErrorManager.map(e)
                dispatcher.dispatch(
                    RequestNetflixActivationUrlCompletedAction(
                        productId,
                        task = Resource.b(serverError),
                        otpResponse = null
                    )
                )

            }
        }
    }

    /**
     * Works the same way as showDialog but sends type RECOVERY and reports through
     * RequestNetflixRecoveryUrlCompletedAction. Here productId is the first parameter.
     */
    override fun showConfirmation(
        productId: String,
        subscriptionId: String,
        userId: String,
        userLogin: String,
        otpCode: String
    ) {
        supervisorScope.launch {
            try {
                val netflixActivationUrl = servicesApi.getOtpActivationResult(
                    userId,
                    userLogin,
                    subscriptionId,
                    NetworkOtpActivationBody(
                        otpCode,
                        IdResource.getCurrentLanguageId().toString(),
                        NetworkOtpActivationType.RECOVERY
                    )
                )
                dispatcher.dispatch(
                    RequestNetflixRecoveryUrlCompletedAction(
                        productId,
                        otpResponse = netflixActivationUrl,
                        task = Resource.h()
                    )
                )

            } catch (e: Exception) {
                val serverError = serverErrorManager.map(e)
                dispatcher.dispatch(
                    RequestNetflixRecoveryUrlCompletedAction(
                        productId,
                        task = Resource.b(serverError),
                        otpResponse = null
                    )
                )
            }
        }
    }

    /**
     * Toggles a service in two dispatched steps. It first sends an in-progress status, then sends
     * either the target status or a rollback once the request finishes.
     */
    override fun toggleService(subscriptionId: String, productId: String, service: BaseService) {
        supervisorScope.launch {
            // PUK entries are skipped without dispatching anything, so no ongoing or completed
            // action is sent for them.
            if (service.serviceId == ServiceType.PUK) return@launch
            try {
                // The original status is kept so the failure branch can roll back to its stable
                // form.
                val currentStatus = service.status!!
                // A status that is not toggleable ends the job silently, and the UI receives no
                // action.
                if (!currentStatus.isToggleable) return@launch
                val ongoingStatus = currentStatus.nextStatus()
                dispatcher.dispatch(
                    ToggleServicesOngoingAction(
                        productId,
                        service.serviceId,
                        ongoingStatus
                    )
                )
                val targetStatus = ongoingStatus.nextStatus()
                val serviceStatus = targetStatus.networkServiceStatus
                val result = servicesApi.toggleService(
                    subscriptionId,
                    productId,
                    service.serviceId.networkServiceId,
                    NetworkServicesActivation(serviceStatus)
                )
                // A response that arrives but is not successful does not throw. It is wrapped in
                // HttpException so the mapper treats it like a thrown HTTP error.
                if (result.isSuccessful) {
                    dispatcher.dispatch(
                        ToggleServicesCompletedAction(
                            productId,
                            service.serviceId,
                            targetStatus,
                            task = Resource.h()
                        )
                    )
                } else {
                    // On rejection the service goes back to the stable form of its original status
                    // rather than keeping the ongoing one.
                    val serverError = serverErrorManager.map(HttpException(result))
                    dispatcher.dispatch(
                        ToggleServicesCompletedAction(
                            productId,
                            service.serviceId,
                            currentStatus.stableStatus(),
                            task = Resource.b(serverError)
                        )
                    )
                }
            } catch (e: Exception) {
                // Errors thrown during the request also roll back to the stable form of the status
                // the service had before the toggle.
                val serverError = serverErrorManager.map(e)
                dispatcher.dispatch(
                    ToggleServicesCompletedAction(
                        productId,
                        service.serviceId,
                        service.status!!.stableStatus(),
                        task = Resource.b(serverError)
                    )
                )
            }
        }
    }
}
