/*
 * Builds an OnboardingViewModel from a Kodein no-arg binding context by resolving a Dispatcher and
 * then an AuthNStore. For each, it derives a key from a token's superType through q_2.e and d_2
 * and fetches the instance with a null tag. It then casts the instance to the expected class.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.ui.ralsarex.home.onboarding.OnboardingViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object OnboardingViewModelProvider : (NoArgBindingDI<*>) -> OnboardingViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): OnboardingViewModel {
        // Type tokens are built from the captured generic supertype of each reference class
        val serviceType = q_2.e(OnboardingServiceToken().superType) as i_2<Dispatcher>
        val service = bindViewModel.Instance(
            d_2(serviceType, Dispatcher::class.java),
            null
        ) as Dispatcher
        val authNStoreType = q_2.e(OnboardingAuthNStoreToken().superType) as i_2<AuthNStore>
        val authNStore = bindViewModel.Instance(
            d_2(authNStoreType, AuthNStore::class.java),
            null
        ) as AuthNStore
        // The dispatcher comes first and the authentication store second, matching the
        // OnboardingViewModel constructor.
        return OnboardingViewModel(service, authNStore)
    }
}
