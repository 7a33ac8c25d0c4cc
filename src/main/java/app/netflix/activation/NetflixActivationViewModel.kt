/*
 * Requests a Netflix activation URL with an OTP code and turns the store's state into results this
 * view model exposes. requestOtp dispatches the action and then watches the store, combining the
 * OTP response and the activation task stored under this productId and NETFLIX_ACTIVATION into one
 * Resource. Each combined value is posted to results until one is terminal. handleResult reads
 * results: on success it passes the returned URL to the navigation callback, and on failure it
 * only logs.
 */
package app.netflix.activation

import app.fixtures.AppContainer
import com.miletec.apps.domain.services.RequestNetflixActivationUrlAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.network.services.NetworkOtpResponse
import es.joimobile.mijoimobile.R
import app.dispatch.flow
import app.dispatch.select
import app.dispatch.takeUntil
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.AppLogger
import mini.Resource
import org.kodein.di.instance
import app.viewmodel.ActivationType
import app.viewmodel.ResourceHelper
import app.viewmodel.ResourceViewModel

class NetflixActivationViewModel(
    private val productId: String,
    private val subscriptionId: String,
    private val navigateToValidationCompleted: (String) -> Unit
) : ResourceViewModel<NetworkOtpResponse>() {

    /**
     * Resolved through Kodein on first access.
     */
    val servicesStore: ServicesStore by instance()

    override fun handleResult() {
        val result = results.value
        // When the result is neither success nor failure, no branch runs and nothing happens.
        if (result == null) return
        if (result.isSuccess) {
            navigateToValidationCompleted(result.get().url)
        } else if (result.isFailure) {
            AppLogger.error("Error validating OTP code")
        }
    }

    override fun requestOtp(userId: String, userLogin: String, otpCode: String) {
        // The action is dispatched before the store is observed, so the first values seen may
        // still be from before the request starts.
        dispatcher.dispatchIn(
            RequestNetflixActivationUrlAction(
                subscriptionId,
                productId,
                userId,
                userLogin,
                otpCode
            ),
            AppContainer.getDependencyContainer()
        )

        // Mirrors the activation request state into the results until it reaches a terminal state.
        servicesStore.flow(false)
            .select {
                // Null when the store holds no response for this product or this activation type.
                val currentValue =
                    it.otpResponses[productId]?.get(ActivationType.NETFLIX_ACTIVATION)
                // With no task entry for this product, Resource.a() is combined in its place.
                val previousResult =
                    it.activationTasks[productId]?.get(ActivationType.NETFLIX_ACTIVATION)
                        ?: Resource.a<Unit>()
                // The response is only read on success, where the store holds it.
                ResourceHelper.toResource(currentValue, previousResult).map { response -> response!! }
            }
            .takeUntil { it.isTerminal }
            .onEach { results.postValue(it) }
            .launchIn(AppContainer.getDependencyContainer())
    }

    override fun getErrorCode(): Int? = R.string.netflix_activation_title
}
