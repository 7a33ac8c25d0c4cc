/*
 * Builds a SupportTicketsViewModel for a Kodein binding by resolving a SupportStore, a UserStore
 * and a Dispatcher, all untagged, and passing them in that order. The object keeps no state, so
 * every call resolves afresh and constructs a new ViewModel.
 */
package com.miletec.apps.ui.ralsarex

import app.dispatch.Dispatcher
import bs.d_2
import bs.i_2
import bs.n_2
import bs.q_2
import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.helpandsupport.tickets.SupportTicketsViewModel
import org.kodein.di.bindings.NoArgBindingDI

object SupportTicketsViewModelFactory : (NoArgBindingDI<*>) -> SupportTicketsViewModel {

    // Each dependency is resolved from the DI container through its generic type token.
    override fun invoke(scope: NoArgBindingDI<*>): SupportTicketsViewModel {
        // An anonymous n_2 subclass fixes SupportStore inline in place of a named token class; it
        // is the only use of the n_2 import.
        val supportStore: SupportStore = scope.Instance(
            d_2(q_2.e(object : n_2<SupportStore>() {}.superType) as i_2<SupportStore>, SupportStore::class.java),
            null
        )
        val userStore: UserStore = scope.Instance(
            d_2(q_2.e(SupportTicketsUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
            null
        )
        val dispatcher: Dispatcher = scope.Instance(
            d_2(q_2.e(SupportTicketsServiceToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
            null
        )
        return SupportTicketsViewModel(supportStore, userStore, dispatcher)
    }
}
