/*
 * Builds an InvoicesViewModel from a Kodein no-argument binding context. The object is itself a
 * function value of type (NoArgBindingDI<*>) -> InvoicesViewModel, so it can be passed wherever
 * such a lambda is expected. Each dependency is fetched through bindVM.Instance, keyed by a d_2
 * that pairs a token's superType (passed through q_2.e) with the matching Class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.downloads.DownloadsStore
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.invoices.InvoicesViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import lq.d_2
import lq.i_2
import lq.q_2

// Resolves each constructor dependency from the DI container by its generic type token.
object InvoicesViewModelFactory : (NoArgBindingDI<*>) -> InvoicesViewModel {
    /**
     * Arguments follow the constructor order: InvoicesStore, DownloadsStore, UserStore,
     * AuthNStore, Dispatcher. The Dispatcher key comes from ContextTypeToken. Each as-cast throws
     * at runtime if the container yields null or another type.
     */
    override fun invoke(bindVM: NoArgBindingDI<*>): InvoicesViewModel =
        InvoicesViewModel(
            bindVM.Instance(
                d_2(q_2.e(InvoicesStoreTypeToken().superType) as i_2<InvoicesStore>, InvoicesStore::class.java),
                null,
            ) as InvoicesStore,
            bindVM.Instance(
                d_2(q_2.e(DownloadsStoreTypeToken().superType) as i_2<DownloadsStore>, DownloadsStore::class.java),
                null,
            ) as DownloadsStore,
            bindVM.Instance(
                d_2(q_2.e(UserStoreTypeToken().superType) as i_2<UserStore>, UserStore::class.java),
                null,
            ) as UserStore,
            bindVM.Instance(
                d_2(q_2.e(AuthNStoreTypeToken().superType) as i_2<AuthNStore>, AuthNStore::class.java),
                null,
            ) as AuthNStore,
            bindVM.Instance(
                d_2(q_2.e(ContextTypeToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null,
            ) as Dispatcher,
        )
}
