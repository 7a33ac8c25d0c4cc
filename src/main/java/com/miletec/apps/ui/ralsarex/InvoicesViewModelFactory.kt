/*
 * Builds an InvoicesViewModel inside a Kodein binding from five container lookups made in a fixed
 * order: InvoicesStore, DownloadsStore, UserStore, AuthNStore and Dispatcher. For each lookup it
 * creates a token class from this package and passes that token's superType through q_2.e. It then
 * pairs the cast result with the raw class in d_2 and requests it from Instance with a null tag.
 * The constructor receives the results in that same order.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.downloads.DownloadsStore
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.invoices.InvoicesViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
public object InvoicesViewModelFactory : (NoArgBindingDI<*>) -> InvoicesViewModel {

    /**
     * The lookups run one after another, so if any Instance call or cast throws, the call stops
     * there and no view model is built.
     */
    override fun invoke(p1: NoArgBindingDI<*>): InvoicesViewModel {
        val invoicesstore_p0 = p1.Instance(
                d_2(
                        q_2.e(InvoicesStoreToken().superType) as i_2<InvoicesStore>,
                        InvoicesStore::class.java),
                null) as InvoicesStore
        val downloadsstore_p1 = p1.Instance(
                d_2(
                        q_2.e(InvoicesDownloadsStoreToken().superType) as i_2<DownloadsStore>,
                        DownloadsStore::class.java),
                null) as DownloadsStore
        val userstore_p2 = p1.Instance(
                d_2(
                        q_2.e(InvoicesUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java),
                null) as UserStore
        val authnstore_p3 = p1.Instance(
                d_2(
                        q_2.e(InvoicesAuthNStoreToken().superType) as i_2<AuthNStore>,
                        AuthNStore::class.java),
                null) as AuthNStore
        val dispatcher_p4 = p1.Instance(
                d_2(
                        q_2.e(InvoicesFirstDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java),
                null) as Dispatcher
        return InvoicesViewModel(invoicesstore_p0, downloadsstore_p1, userstore_p2, authnstore_p3, dispatcher_p4)
    }
}
