/*
 * Builds a ChangePasswordViewModel inside a Kodein no-argument binding. It resolves a UserStore
 * through UserStoreToken and a Dispatcher through ChangePasswordDependencyToken, each looked up
 * with a null tag.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.changepassword.ChangePasswordViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * The user store goes first and the dispatcher second, matching the constructor's parameter order.
 */
val ChangePasswordViewModelFactory = { bindViewModel: NoArgBindingDI<*> ->
    val userStore: UserStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(UserStoreToken().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null
    )
    val dispatcher: Dispatcher = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(ChangePasswordDependencyToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null
    )

    ChangePasswordViewModel(
        userStore,
        dispatcher
    )
}
