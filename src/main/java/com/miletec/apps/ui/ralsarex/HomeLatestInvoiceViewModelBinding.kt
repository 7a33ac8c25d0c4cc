/*
 * Builds a HomeLatestInvoiceViewModel from three lookups in the Kodein binding context. For each
 * lookup, a token's superType is cast to i_2 and wrapped in d_2 with the Java class. The result
 * goes to di.Instance with no tag and is cast back.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.home.header.latestinvoice.HomeLatestInvoiceViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

/**
 * Function object that builds HomeLatestInvoiceViewModel from NoArgBindingDI<*>.
 */
object HomeLatestInvoiceViewModelBinding : (NoArgBindingDI<*>) -> HomeLatestInvoiceViewModel {
    /**
     * The positional order here is invoices store, dispatcher, user store, which differs from the
     * balance header binding. Every call makes a new view model, and a failed cast throws.
     */
    override fun invoke(di: NoArgBindingDI<*>): HomeLatestInvoiceViewModel =
        HomeLatestInvoiceViewModel(
            di.Instance(
                d_2(
                    q_2.e(
                        HomeLatestInvoiceInvoicesStoreToken().superType
                    ) as i_2<InvoicesStore>, InvoicesStore::class.java
                ), null
            ) as InvoicesStore,
            di.Instance(
                d_2(q_2.e(HomeLatestInvoiceDispatcherToken().superType) as i_2<Dispatcher>, Dispatcher::class.java),
                null
            ) as Dispatcher,
            di.Instance(
                d_2(q_2.e(HomeLatestInvoiceUserStoreToken().superType) as i_2<UserStore>, UserStore::class.java),
                null
            ) as UserStore
        )
}
