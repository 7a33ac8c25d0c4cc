/*
 * Builds a UserDetailsViewModel inside a Kodein binding from two lookups, Dispatcher and then
 * UserStore, and passes them to the constructor in that order. Unlike the other factories here, it
 * takes its keys from ViewModelDependencyType and ViewModelUserStoreType rather than from tokens
 * named after this view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.userdetails.UserDetailsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
public object UserDetailsViewModelFactory : (NoArgBindingDI<*>) -> UserDetailsViewModel {

    override fun invoke(p1: NoArgBindingDI<*>): UserDetailsViewModel {
        // Each key goes through the same steps as in the other factories: superType, then q_2.e,
        // then d_2 with the raw class, then a lookup with a null tag.
        val dispatcher_p0 = p1.Instance(
                d_2(
                        q_2.e(ViewModelDependencyType().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java),
                null) as Dispatcher
        val userestore_p1 = p1.Instance(
                d_2(
                        q_2.e(ViewModelUserStoreType().superType) as i_2<UserStore>,
                        UserStore::class.java),
                null) as UserStore
        return UserDetailsViewModel(dispatcher_p0, userestore_p1)
    }
}
