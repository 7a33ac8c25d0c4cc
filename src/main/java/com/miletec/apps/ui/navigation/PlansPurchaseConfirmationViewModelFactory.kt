/*
 * Supplies the lifecycle framework with the PlansPurchaseConfirmationViewModel bound in the Kodein
 * container under the given tag, instead of constructing one.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.miletec.apps.ui.ralsarex.plans.confirmation.PlansPurchaseConfirmationViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance

internal class PlansPurchaseConfirmationViewModelFactory(
    private val di: DI,
    private val tag: Any?
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, so whatever class is requested, the tagged binding is returned.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked, so callers must request PlansPurchaseConfirmationViewModel
        // or a supertype.
        @Suppress("UNCHECKED_CAST")
        return di.direct.instance<PlansPurchaseConfirmationViewModel>(tag = tag) as T
    }
}
