/*
 * Builds an AccountViewModel from a DI binding context by resolving its four dependencies from the
 * container. Each dependency is keyed by a small TypeReference subclass whose superType is turned
 * into a JvmTypeToken by TypeTokens and paired with the raw class in a GenericTypeToken. That key,
 * with a null tag, goes to Instance. One stateless factory object is shared through the companion.
 */
package com.miletec.apps.ui.ralsarex

import org.kodein.di.bindings.NoArgBindingDI
import com.miletec.apps.domain.authn.AuthNStore
import com.miletec.apps.domain.remoteconfig.RemoteConfigStore
import com.miletec.apps.domain.user.UserStore
import com.miletec.apps.ui.ralsarex.account.AccountViewModel
import app.dispatch.Dispatcher
import types.GenericTypeToken
import types.JvmTypeToken
import types.TypeTokens

/**
 * Usable wherever a binding expects a function from NoArgBindingDI to AccountViewModel, so invoke
 * runs once per requested instance.
 */
class AccountViewModelFactory : (NoArgBindingDI<*>) -> AccountViewModel {
    // Each dependency is looked up in the container by its full generic type, without a tag.
    override fun invoke(p: NoArgBindingDI<*>) = p.run {
        // Arguments follow the constructor's parameter order: dispatcher, user store,
        // authentication store, then remote config store.
        AccountViewModel(
                Instance(GenericTypeToken(TypeTokens.typeToken(AccountDependencyTypeToken().superType) as JvmTypeToken<Dispatcher>, Dispatcher::class.java), null) as Dispatcher,
                Instance(GenericTypeToken(TypeTokens.typeToken(AccountUserStoreTypeToken().superType) as JvmTypeToken<UserStore>, UserStore::class.java), null) as UserStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(AccountAuthNStoreTypeToken().superType) as JvmTypeToken<AuthNStore>, AuthNStore::class.java), null) as AuthNStore,
                Instance(GenericTypeToken(TypeTokens.typeToken(AccountRemoteConfigStoreTypeToken().superType) as JvmTypeToken<RemoteConfigStore>, RemoteConfigStore::class.java), null) as RemoteConfigStore
        )
    }

    /**
     * The factory has no fields, so one shared object can serve every binding.
     */
    companion object {
        val instance: AccountViewModelFactory = AccountViewModelFactory()
    }
}
