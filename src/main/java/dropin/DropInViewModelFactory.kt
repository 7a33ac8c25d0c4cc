/*
 * Builds the drop-in view model for the activity's saved state. The state handle is seeded with
 * the launching intent's extras. Each create call pairs it with a fresh component factory.
 */
package dropin

import androidx.activity.ComponentActivity
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.adyen.checkout.dropin.ui.viewmodel.DropInViewModel
import dropin.component.DropInComponentFactory

/**
 * ViewModelFactory for [DropInViewModel].
 */
internal class DropInViewModelFactory(activity: ComponentActivity) :
    AbstractSavedStateViewModelFactory(
        activity,
        activity.intent.extras,
    ) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return DropInViewModel(handle, DropInComponentFactory()) as T
    }
}
