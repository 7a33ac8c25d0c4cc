/*
 * Builds a WelcomeViewModel from a Dispatcher and a LocaleController resolved in the Kodein
 * binding context. Each one is keyed by a token's superType, cast to i_2, and its Java class in
 * d_2, with no tag.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.ui.publicarea.welcome.WelcomeViewModel
import app.dispatch.Dispatcher
import locale.LocaleController
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Function object that builds WelcomeViewModel from NoArgBindingDI<*>.
 */
object WelcomeViewModelBinding : (NoArgBindingDI<*>) -> WelcomeViewModel {
    /**
     * The dispatcher comes first and the locale controller second. Each call creates a new view
     * model, and a cast throws on a mismatched instance.
     */
    override fun invoke(di: NoArgBindingDI<*>): WelcomeViewModel =
        WelcomeViewModel(
            di.Instance(
                d_2(q_2.e(WelcomeDispatcherToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher,
            di.Instance(
                d_2(q_2.e(WelcomeLocaleControllerToken().superType) as i_2<LocaleController>, LocaleController::class.java),
                null
            ) as LocaleController
        )
}
