/*
 * Creates a LineWidgetsViewModel from a Kodein no-arg binding context by resolving a WidgetStore,
 * a UserStore and a Dispatcher, in that order. Each lookup turns a fresh token instance's
 * superType into a typed key through q_2.e and d_2. It passes that key to Instance with a null tag
 * and then casts the result. If the bound object has another runtime type, the cast throws
 * ClassCastException.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.domain.widget.WidgetStore
import com.miletec.apps.ui.ralsarex.widgets.LineWidgetsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Stateless singleton, usable wherever a (NoArgBindingDI<*>) -> LineWidgetsViewModel function is expected.
 */
object LineWidgetsViewModelProvider : (NoArgBindingDI<*>) -> LineWidgetsViewModel {
    override fun invoke(bindViewModel: NoArgBindingDI<*>): LineWidgetsViewModel {
        // Type tokens are built from the captured generic supertype of each reference class
        val widgetStoreType = q_2.e(WidgetStoreToken().superType) as i_2<WidgetStore>
        val widgetStore = bindViewModel.Instance(
            d_2(widgetStoreType, WidgetStore::class.java),
            null
        ) as WidgetStore
        val userStoreType = q_2.e(LineWidgetsUserStoreToken().superType) as i_2<UserStore>
        val userStore = bindViewModel.Instance(
            d_2(userStoreType, UserStore::class.java),
            null
        ) as UserStore
        val serviceType = q_2.e(LineWidgetsServiceToken().superType) as i_2<Dispatcher>
        val service = bindViewModel.Instance(
            d_2(serviceType, Dispatcher::class.java),
            null
        ) as Dispatcher
        // The arguments are positional and follow the LineWidgetsViewModel constructor: widget
        // store, user store, then dispatcher.
        return LineWidgetsViewModel(widgetStore, userStore, service)
    }
}
