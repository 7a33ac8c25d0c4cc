/*
 * Builds the component that handles "sdk" actions for the payment method types listed in
 * WeChatPayConstants. canHandle gates which actions reach create. create delegates to
 * createComponent, passing the same owner as both the saved-state owner and the store owner, with
 * no default arguments. The component is obtained through ViewModelProvider, so it lives in the
 * owner's ViewModelStore and receives a SavedStateHandle.
 */
package wechatpay

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.wechatpay.WeChatPayActionComponent
import components.ActionComponentFactory

internal class WeChatPayActionComponentFactory : ActionComponentFactory<WeChatPayActionComponent, DeviceDeal> {

    /**
     * Both checks must pass. An action of type "sdk" whose payment method type is not in the list
     * returns false.
     */
    override fun canHandle(action: Action): Boolean {
        val typeHandled = getSupportedActionTypes().contains(action.type)
        val paymentMethod = action.paymentMethodType
        val paymentMethodHandled: Boolean = WeChatPayConstants.getPaymentMethodTypes().contains(paymentMethod)

        return typeHandled && paymentMethodHandled
    }

    fun getSupportedActionTypes(): List<String> = listOf("sdk")

    override fun <T> create(
        owner: T,
        application: Application,
        configuration: DeviceDeal,
    ): WeChatPayActionComponent where T : SavedStateRegistryOwner, T : ViewModelStoreOwner =
        createComponent(owner, owner, application, configuration, null)

    /**
     * Reports that the component needs no user input and that no action is treated as a redirect.
     */
    override fun hasNoUserInput(): Boolean = true

    override fun isRedirectAction(action: Action): Boolean = false

    fun createComponent(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        application: Application,
        configuration: DeviceDeal,
        defaultArgs: Bundle?,
    ): WeChatPayActionComponent {
        val factory = ViewModelFactory(savedStateRegistryOwner, defaultArgs, application, configuration)
        // ViewModelProvider returns the instance already stored for this class if one exists. In
        // that case the given configuration and application are not used again.
        return ViewModelProvider(viewModelStoreOwner, factory)[WeChatPayActionComponent::class.java]
    }

    internal class ViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val application: Application,
        private val configuration: DeviceDeal,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * Builds a WeChatPayActionComponent whatever key or modelClass is passed. createComponent
         * only requests that class, so the unchecked cast matches.
         */
        override fun <T : ViewModel?> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T = WeChatPayActionComponent(handle, application, configuration) as T
    }
}
