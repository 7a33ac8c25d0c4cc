/*
 * Builds a ResetPasswordTokenValidationViewModel inside a Kodein no-argument binding. It resolves
 * a Dispatcher and a UserStore through reset-password-specific TypeReference tokens, each looked
 * up with a null tag.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.onboarding.resetpassword.ResetPasswordTokenValidationViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Here the dispatcher comes first and the user store second. This order is the reverse of
 * ChangePasswordViewModelFactory, so keep it matched to this constructor.
 */
val ResetPasswordTokenValidationViewModelFactory = { bindViewModel: NoArgBindingDI<*> ->
    val dispatcher: Dispatcher = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(ResetPasswordDependencyToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null
    )
    val userStore: UserStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(ResetPasswordUserStoreToken().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null
    )

    ResetPasswordTokenValidationViewModel(
        dispatcher,
        userStore
    )
}
