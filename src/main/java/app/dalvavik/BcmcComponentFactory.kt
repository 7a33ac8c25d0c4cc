/*
 * Builds a BcmcComponent as a ViewModel held in the given store owner. `a` passes one owner into
 * createComponent with no default bundle. createComponent sets up a saved-state factory that
 * builds the component from the handle, the payment method wrapped in i_2, the configuration and
 * two new helper objects. ViewModelProvider then returns the stored instance, calling the factory
 * only when the store has none.
 */
package app.dalvavik

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import com.adyen.checkout.bcmc.BcmcComponent
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import g7.o_2
import q7.j_2
import t7.i_2
import w7.b_2

class BcmcComponentFactory : j_2<BcmcComponent, BcmcConfiguration> {

    /**
     * The type bounds make the owner both a saved-state registry owner and a store owner, so the
     * one object fills both roles.
     */
    override fun <T> a(
        owner: T,
        paymentMethod: PaymentMethod,
        configuration: BcmcConfiguration
    ): BcmcComponent where T : SavedStateRegistryOwner, T : ViewModelStoreOwner {
        return createComponent(
            owner,
            owner,
            paymentMethod,
            configuration,
            null
        )
    }

    fun createComponent(
        savedStateRegistryOwner: SavedStateRegistryOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        paymentMethod: PaymentMethod,
        configuration: BcmcConfiguration,
        savedStateBundle: Bundle?
    ): BcmcComponent {
        // These are created on every call, but they reach a component only when the provider
        // actually runs create.
        val cardInputStore = b_2()
        val componentInteractor = o_2()

        val factory = object : AbstractSavedStateViewModelFactory(
            savedStateRegistryOwner,
            savedStateBundle
        ) {
            // The key and modelClass are ignored, so this factory always builds a BcmcComponent;
            // the unchecked cast holds only because the get below asks for that class.
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle
            ): T {
                return BcmcComponent(
                    handle,
                    i_2(paymentMethod),
                    configuration,
                    cardInputStore,
                    componentInteractor
                ) as T
            }
        }

        // get caches by class under the default key, so a second call on the same owner returns
        // the first component, built with the first payment method and configuration.
        val viewModelProvider = ViewModelProvider(viewModelStoreOwner, factory)
        return viewModelProvider.get(BcmcComponent::class.java)
    }
}
