/*
 * Validates an OTP code to obtain an account recovery URL, then triggers navigation with that URL.
 * requestOtp dispatches the request action and observes ServicesStore, turning this product's
 * stored response and task state into a Resource that it posts to results. handleResult reads the
 * latest posted value, so it only has something to act on after requestOtp has emitted.
 */
package app.netflix.activation

import app.dispatch.flow
import app.dispatch.select
import app.dispatch.takeUntil
import app.fixtures.AppContainer
import app.viewmodel.ActivationType
import app.viewmodel.ResourceHelper
import app.viewmodel.ResourceViewModel
import com.miletec.apps.domain.services.RequestNetflixRecoveryUrlAction
import com.miletec.apps.domain.services.ServicesStore
import com.miletec.apps.network.services.NetworkOtpResponse
import logging.AppLogger
import es.joimobile.mijoimobile.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mini.Resource
import org.kodein.di.instance

class NetflixRecoveryValidationViewModel(
    private val productId: String,
    private val subscriptionId: String,
    private val navigateToValidationCompleted: (String) -> Unit
) : ResourceViewModel<NetworkOtpResponse>() {

    /**
     * The store is resolved lazily from the Kodein container through the instance delegate.
     */
    val servicesStore by instance<ServicesStore>()

    override fun getErrorCode(): Int? = R.string.netflix_reset_account_title

    /**
     * Each call dispatches a new action and starts a new collection in AppContainer.scope, which
     * is independent of this ViewModel's lifecycle.
     */
    override fun requestOtp(userId: String, userLogin: String, otpCode: String) {
        dispatcher.dispatchIn(
            RequestNetflixRecoveryUrlAction(productId, subscriptionId, userId, userLogin, otpCode),
            AppContainer.scope
        )
        servicesStore.flow(false)
            .select { state ->
                val response = state.otpResponses[productId]?.get(ActivationType.NETFLIX_RECOVERY)
                // Falls back to the library's default resource when nothing was stored yet
                val resource = state.activationTasks[productId]?.get(ActivationType.NETFLIX_RECOVERY)
                    ?: Resource.a<Unit>()
                // Both lookups key on productId alone, so subscriptionId only affects the
                // dispatched action.
                // The response is only read on success, where the store holds it.
                ResourceHelper.toResource(response, resource).map { it!! }
            }
            .takeUntil { it.isTerminal }
            .onEach { results.postValue(it) }
            .launchIn(AppContainer.scope)
    }

    override fun handleResult() {
        // The method returns without doing anything when no result has been posted yet.
        val resource = results.value ?: return
        // Any state that is neither success nor failure, such as one still loading, falls through
        // to the empty else branch.
        when {
            resource.isSuccess -> { navigateToValidationCompleted(resource.get().url) }
            resource.isFailure -> { AppLogger.e("Error validating OTP code") }
            else -> {}
        }
    }

}
