/*
 * Builds a HomeLatestInvoiceViewModel from an InvoicesStore, a Dispatcher and a UserStore,
 * resolved from the Kodein direct context in that positional order. The keys come from
 * InvoicesStoreToken, LatestInvoiceSourceToken and LatestInvoiceUserStoreToken. Each is a fresh
 * token instance whose superType is wrapped by typeToken and paired with the raw class.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.invoices.InvoicesStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.home.header.latestinvoice.HomeLatestInvoiceViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

// Each dependency is looked up in the direct DI by its generic type token, without a tag.
internal object HomeLatestInvoiceViewModelFactory :
    (NoArgBindingDI<*>) -> HomeLatestInvoiceViewModel {
    /**
     * The Dispatcher is the second argument here, not the last as in the balance header factory,
     * so any reordering must follow this constructor. The three lookups run in sequence, and a
     * failure in one stops the rest.
     */
    override fun invoke(bind: NoArgBindingDI<*>) = HomeLatestInvoiceViewModel(
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(InvoicesStoreToken().superType) as JVMTypeToken<InvoicesStore>,
                InvoicesStore::class.java
            ),
            null
        ) as InvoicesStore,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(LatestInvoiceSourceToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        ) as Dispatcher,
        bind.Instance(
            GenericJVMTypeTokenDelegate(
                typeToken(LatestInvoiceUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        ) as UserStore
    )
}
