/*
 * Builds a ResetPasswordViewModel inside a Kodein binding. It resolves the Dispatcher first, then
 * UserStore, then AuthNStore. Each key uses a ResetPassword token's superType, run through q_2.e
 * and wrapped with the raw class in d_2, and each lookup is made with a null tag. The constructor
 * receives the three values in that same order, with the Dispatcher first.
 */
package com.miletec.apps.ui.ralsarex

import bs.d_2
import bs.i_2
import bs.q_2
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.resetpassword.ResetPasswordViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

// Resolves each constructor dependency from the DI container by its generic type token.
public object ResetPasswordViewModelFactory : (NoArgBindingDI<*>) -> ResetPasswordViewModel {

    /**
     * Each Instance call is a separate container lookup, so if one throws, the later dependencies
     * are never requested.
     */
    override fun invoke(p1: NoArgBindingDI<*>): ResetPasswordViewModel {
        val dispatcher_p0 = p1.Instance(
                d_2(
                        q_2.e(ResetPasswordFirstDependencyToken().superType) as i_2<Dispatcher>,
                        Dispatcher::class.java),
                null) as Dispatcher
        val userstore_p1 = p1.Instance(
                d_2(
                        q_2.e(ResetPasswordUserStoreToken().superType) as i_2<UserStore>,
                        UserStore::class.java),
                null) as UserStore
        val authnstore_p2 = p1.Instance(
                d_2(
                        q_2.e(ResetPasswordAuthNStoreToken().superType) as i_2<AuthNStore>,
                        AuthNStore::class.java),
                null) as AuthNStore
        return ResetPasswordViewModel(dispatcher_p0, userstore_p1, authnstore_p2)
    }
}
