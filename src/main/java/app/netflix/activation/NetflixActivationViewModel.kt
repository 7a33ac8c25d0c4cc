package app.netflix.activation

import app.fixtures.AppContainer
import com.miletec.apps.domain.services.RequestNetflixActivationUrlAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.network.services.NetworkOtpResponse
import es.joimobile.mijoimobile.R
import flows.flow
import flows.select
import flows.takeUntil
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

    val servicesStore: ServicesStore by instance()

    /**
     * Navigation happens only when the last result is a success, using its url. A failure only
     * logs, and with no result yet nothing happens.
     */
    override fun onCleared() {
        val result = results.value
        if (result == null) return
        if (result.isSuccess()) {
            navigateToValidationCompleted(result.get().url)
        } else if (result.isFailure()) {
            AppLogger.error("Error validating OTP code")
        }
    }

    override fun requestOtp(userId: String, userLogin: String, otpCode: String) {
        // The action is dispatched before the store is watched. Each call launches another
        // collector.
        dispatchesTo().dispatch(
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
                val currentValue =
                    it.getProductOtpResults()[productId]?.get(ActivationType.NETFLIX_ACTIVATION)
                // With no busy entry for this product, Resource.a() is combined in its place.
                val previousResult =
                    it.getBusyProductOtpResults()[productId]?.get(ActivationType.NETFLIX_ACTIVATION)
                        ?: Resource.a()
                ResourceHelper.mapper.combine(currentValue, previousResult)
            }
            .takeUntil { it.isTerminal() }
            .onEach { results.p(it) }
            .launchIn(AppContainer.getDependencyContainer())
    }

    override val errorCode: Int?
        get() = R.string.netflix_activation_title
}
