/*
 * Builds a SelectAccountViewModel from a Dispatcher and a UserStore, looked up in that order in
 * the Kodein binding context. It follows the same lookup pattern as the other providers, but it
 * creates its type tokens inline as anonymous TypeReference subclasses.
 */
package com.miletec.apps.ui.ralsarex

import bs.JVMTypeToken
import bs.TypeReference
import bs.d_2
import bs.q_2
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.selectaccount.SelectAccountViewModel
import app.dispatch.Dispatcher
import org.kodein.di.bindings.NoArgBindingDI

object SelectAccountViewModelProvider : (NoArgBindingDI<*>) -> SelectAccountViewModel {
    // Each dependency is looked up by its generic type token, without a tag.
    override fun invoke(binding: NoArgBindingDI<*>): SelectAccountViewModel {
        // Each anonymous object expression is its own class, and this one captures Dispatcher just
        // as the named Dispatcher tokens do.
        val dispatcher: Dispatcher = binding.Instance(
            d_2(
                q_2.e(object : TypeReference<Dispatcher>() {}.superType) as JVMTypeToken<Dispatcher>,
                Dispatcher::class.java
            ),
            null
        )
        val userStore: UserStore = binding.Instance(
            d_2(
                q_2.e(object : TypeReference<UserStore>() {}.superType) as JVMTypeToken<UserStore>,
                UserStore::class.java
            ),
            null
        )
        return SelectAccountViewModel(
            dispatcher,
            userStore
        )
    }
}
