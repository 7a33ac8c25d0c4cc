/*
 * Builds a SupportTicketsViewModel inside a Kodein no-argument binding. It resolves three
 * dependencies, each through its own SupportTickets-prefixed TypeReference token. Each token's
 * superType becomes a JVM type token, paired with the Java class, and is looked up with a null
 * tag.
 */
package com.miletec.apps.ui.home

import com.miletec.apps.domain.support.SupportStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.home.helpandsupport.tickets.SupportTicketsViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI
import bs.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

/**
 * Constructor arguments are positional: support store, user store, dispatcher. If any of the three
 * bindings is missing, the lookup fails and no view model is created.
 */
val SupportTicketsViewModelFactory = { bindViewModel: NoArgBindingDI<*> ->
    val supportStore: SupportStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(SupportTicketsSupportStoreToken().superType) as JVMTypeToken<SupportStore>, SupportStore::class.java),
        null
    )
    val userStore: UserStore = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(SupportTicketsUserStoreToken().superType) as JVMTypeToken<UserStore>, UserStore::class.java),
        null
    )
    val dispatcher: Dispatcher = bindViewModel.Instance(
        GenericJVMTypeTokenDelegate(typeToken(SupportTicketsDependencyToken().superType) as JVMTypeToken<Dispatcher>, Dispatcher::class.java),
        null
    )

    SupportTicketsViewModel(
        supportStore,
        userStore,
        dispatcher
    )
}
