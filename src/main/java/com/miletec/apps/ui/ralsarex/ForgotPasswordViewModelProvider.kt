/*
 * Builds a ForgotPasswordViewModel from a UserStore and a Dispatcher, both resolved through the
 * Kodein binding context given to invoke. The object keeps no state, so one instance serves every
 * call, and each call constructs a new view model.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.d_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.publicarea.forgotpassword.ForgotPasswordViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object ForgotPasswordViewModelProvider : (NoArgBindingDI<*>) -> ForgotPasswordViewModel {
    // Each dependency is looked up by its generic type token, without a tag.
    override fun invoke(binding: NoArgBindingDI<*>): ForgotPasswordViewModel {
        // A failed lookup is not caught here, so invoke exits before the Dispatcher is requested.
        val userStore: UserStore = binding.Instance(
            d_2(
                q_2.e(ForgotPasswordUserStoreToken().superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        )
        val dispatcher: Dispatcher = binding.Instance(
            d_2(
                q_2.e(ForgotPasswordDependencyToken().superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        )
        return ForgotPasswordViewModel(
            userStore,
            dispatcher
        )
    }
}
