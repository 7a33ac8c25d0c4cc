/*
 * Builds a WelcomeViewModel from a Kodein no-argument binding context. It resolves a Dispatcher
 * and a LocaleController through bindVM.Instance, using d_2 keys built from the Welcome token
 * classes' superType.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.ui.onboarding.welcome.WelcomeViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2
import ng.LocaleController

// Resolves each constructor dependency from the DI container by its generic type token.
object WelcomeViewModelFactory : (NoArgBindingDI<*>) -> WelcomeViewModel {
    /**
     * The Dispatcher comes first and the LocaleController second, matching the constructor. A null
     * or mistyped lookup fails its as-cast at runtime.
     */
    override fun invoke(bindVM: NoArgBindingDI<*>): WelcomeViewModel =
        WelcomeViewModel(
            bindVM.Instance(
                d_2(
                    q_2.e(WelcomeServiceTypeToken().superType) as i_2<Dispatcher>,
                    Dispatcher::class.java,
                ),
                null,
            ) as Dispatcher,
            bindVM.Instance(
                d_2(
                    q_2.e(WelcomeSecondaryServiceToken().superType) as i_2<LocaleController>,
                    LocaleController::class.java,
                ),
                null,
            ) as LocaleController,
        )
}
