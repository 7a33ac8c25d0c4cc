/*
 * Builds a LoginViewModel inside a Kodein no-argument binding. It resolves four dependencies, each
 * through its own Login-prefixed TypeReference token. Each token's superType becomes a JVM type
 * token, paired with the Java class, and is looked up with a null tag.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.onboarding.login.LoginViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import locale.LocaleController
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Constructor arguments are positional: authentication store, user store, dispatcher, locale
 * controller. Any missing binding stops construction.
 */
val LoginViewModelFactory = { bindViewModel: NoArgBindingDI<*> ->
    val authNStore: AuthNStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(LoginAuthNStoreToken().superType) as JVMTypeToken<AuthNStore>, AuthNStore::class.java),
        null
    )
    val userStore: UserStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(LoginUserStoreToken().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null
    )
    val dispatcher: Dispatcher = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(LoginDependencyToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null
    )
    val localeController: LocaleController = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(LoginServiceToken().superType) as JVMTypeToken<LocaleController>, LocaleController::class.java),
        null
    )

    LoginViewModel(
        authNStore,
        userStore,
        dispatcher,
        localeController
    )
}
