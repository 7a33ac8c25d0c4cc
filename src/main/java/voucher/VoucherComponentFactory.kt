/*
 * Creates VoucherComponent view models and decides which actions they handle. matchesAction
 * accepts an action only when its type is "voucher" and its payment method type is in
 * supportedTypes. createForOwner passes one owner as both the saved-state owner and the view-model
 * store owner to create. create then fetches the component through ViewModelProvider, so repeated
 * calls with the same store owner return the retained instance.
 */
package voucher

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.voucher.VoucherComponent
import components.ComponentFactory
import androidx.savedstate.SavedStateRegistryOwner

class VoucherComponentFactory : ComponentFactory<VoucherComponent, VoucherConfiguration> {

    override val isRedirectFlow = false

    /**
     * For example, a "voucher" action with payment method type "directdebit_GB" matches, while a
     * "voucher" action with any other method type does not.
     */
    override fun matchesAction(action: Action): Boolean {
        return action.type in getSupportedActionTypes() &&
            action.paymentMethodType in supportedTypes
    }

    /**
     * Accepts every action, without the type checks that matchesAction applies.
     */
    override fun supportsAction(action: Action): Boolean {
        return true
    }

    override fun <T> createForOwner(owner: T, application: Application, configuration: VoucherConfiguration): VoucherComponent
        where T : SavedStateRegistryOwner,
              T : ViewModelStoreOwner {
        return create(owner, owner, application, configuration, null)
    }

    fun create(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        application: Application,
        configuration: VoucherConfiguration,
        arguments: Bundle?
    ): VoucherComponent {
        val factory = ViewModelFactory(savedStateRegistryOwner, arguments, application, configuration)
        return ViewModelProvider(viewModelStoreOwner, factory)[VoucherComponent::class.java]
    }

    fun getSupportedActionTypes(): List<String> {
        return listOf("voucher")
    }

    private class ViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val application: Application,
        private val configuration: VoucherConfiguration
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel?> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The key and modelClass are ignored, and a VoucherComponent is built with the
            // saved-state handle; the unchecked cast is correct only because create requests
            // VoucherComponent::class.java.
            return VoucherComponent(handle, application, configuration) as T
        }
    }
}
