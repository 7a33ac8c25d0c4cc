/*
 * Creates a RenamePaymentMethodViewModel from a Dispatcher and a PrepaidBalanceStore, resolved in
 * that order through the Kodein binding context handed to invoke. The object is stateless, and
 * each call yields a new view model. Where the two dependencies come from, and whether they are
 * shared, is decided by the context's bindings.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.q_2
import com.miletec.apps.domain.balances.PrepaidBalanceStore
import com.miletec.apps.ui.ralsarex.home.prepaid.RenamePaymentMethodViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object RenamePaymentMethodViewModelProvider : (NoArgBindingDI<*>) -> RenamePaymentMethodViewModel {
    // Each dependency is looked up by its generic type token, without a tag.
    override fun invoke(binding: NoArgBindingDI<*>): RenamePaymentMethodViewModel {
        val dispatcher: Dispatcher = binding.Instance(
            d_2(
                q_2.e(RenamePaymentMethodDependencyToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        )
        val balanceStore: PrepaidBalanceStore = binding.Instance(
            d_2(
                q_2.e(RenamePaymentMethodBalanceStoreToken().superType) as JVMTypeToken<PrepaidBalanceStore>,
                PrepaidBalanceStore::class.java
            ),
            null
        )
        // Passed positionally: the Dispatcher first, then the balance store.
        return RenamePaymentMethodViewModel(
            dispatcher,
            balanceStore
        )
    }
}
