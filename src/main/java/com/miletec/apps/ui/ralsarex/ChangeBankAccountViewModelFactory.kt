/*
 * Builds a ChangeBankAccountViewModel inside a Kodein binding; because the object implements the
 * matching function type, it can serve directly as the binding block. It fetches UserStore and
 * then Dispatcher from the container, each keyed by a token class from this package, and passes
 * them to the constructor in that order.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.bankaccount.ChangeBankAccountViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
public object ChangeBankAccountViewModelFactory : (NoArgBindingDI<*>) -> ChangeBankAccountViewModel {

    override fun invoke(p1: NoArgBindingDI<*>): ChangeBankAccountViewModel {
        // Each key is built the same way: the token's superType goes through q_2.e, is paired with
        // the raw class in d_2, and is looked up with a null tag.
        val userstore_p0 = p1.Instance(
                d_2(
                        q_2.e(ChangeBankAccountUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java),
                null) as UserStore
        val dispatcher_p1 = p1.Instance(
                d_2(
                        q_2.e(ChangeBankAccountFirstDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java),
                null) as Dispatcher
        return ChangeBankAccountViewModel(userstore_p0, dispatcher_p1)
    }
}
