/*
 * Supplies OnboardingViewModel instances to the lifecycle ViewModelProvider, with DI resolving
 * them under an optional tag. Each create call takes the direct DI view, builds a type token from
 * OnboardingViewModelType and asks for the tagged instance.
 */
package com.miletec.apps.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bs.q_2
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.DirectDIAware
import org.kodein.di.DirectDIBase

// Resolves the view model from the DI container instead of instantiating modelClass.
class OnboardingViewModelFactory(
    val thisWith: DI,
    val tag: Any?
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return run {
            val direct: DirectDIAware = thisWith.direct
            // In Kodein a null tag selects the untagged binding.
            val _key = tag
            val directDI: DirectDIBase = direct.directDI
            // The token comes from the superType of OnboardingViewModelType, so the generic
            // argument fixed there is what the lookup uses.
            val token = q_2.e(OnboardingViewModelType().superType) as bs.i_2<OnboardingViewModel>
            val _instance = directDI.Instance(bs.d_2(token, OnboardingViewModel::class.java), _key)
            // This cast is unchecked, so the result only fits when modelClass is
            // OnboardingViewModel or one of its supertypes.
            _instance as T
        }
    }
}
